/*
 * Declares the file-level request code RC_PAY as a compile-time constant of 444.
 */
package ru.garnetix.util

const val RC_PAY = 444
