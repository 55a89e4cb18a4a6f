/*
 * Dashboard callback for a tap on the certificates entry.
 */
package ru.garnetix.listener.dashboard

interface CertificatesClickListener : DashboardEvent {
    fun onCertificatesClick()
}
