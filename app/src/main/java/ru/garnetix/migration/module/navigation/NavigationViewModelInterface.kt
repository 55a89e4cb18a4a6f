/*
 * Lists what the navigation screen asks of its view model: badge updates, tab selection and
 * reselection, and reading argument bundles.
 */
package ru.garnetix.migration.module.navigation

import android.os.Bundle

import ru.garnetix.migration.entity.Badges

interface NavigationViewModelInterface {
    fun onUpdateBadge(badges: Badges)
    fun changeFragment(id: Int)
    fun reChangeFragment(id: Int)
    fun onSelectOtherItem(itemCode: Int)
    fun readArgs(arguments: Bundle)
    fun readStartArgs(startArgs: Bundle?)
}
