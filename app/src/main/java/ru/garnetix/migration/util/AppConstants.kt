/*
 * Holds app-wide compile-time constants: string keys, integer request codes, a filter id and a day
 * length, so every caller uses one shared value instead of repeating literals.
 */
package ru.garnetix.migration.util

object AppConstants {
    const val ARGUMENT_SLIDE = "slide"


    const val DATA = "data"
    const val SELECTED_PAGE = "SELECTED_PAGE"
    const val THEME_DARK = "THEME_DARK"
    const val THEME_FOLLOW_SYSTEM = "THEME_FOLLOW_SYSTEM"


    const val NAVIG_RC_OPEN_CATALOG = 8383
    const val NAVIG_RC_OPEN_ENTRIES = 8989
    const val NAVIG_RC_OPEN_DASHBOARD = 8181
    const val NAVIG_RC_OPEN_DEALS = 2123
    const val NAVIG_RC_OPEN_DISCOUNT = 8738
    const val NAVIG_RC_OPEN_MORE = 8739
    const val NAVIG_RELOAD_FRAGMENT = 1237
    /**
     * 24 h × 60 min × 60 s × 1000 ms gives 86,400,000.
     */
    const val DAY_IN_MILLIS: Long = 86400000

    const val CLIENT_FILTER_ID = 21355121

    const val NAVIGATION_ITEM = "navigation_item"
    const val WINDOW_ITEM = "window_item"
}
