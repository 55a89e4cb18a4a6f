/*
 * View model for screens needing no setup; init does nothing.
 */
package ru.garnetix.migration.common

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel

class BlankViewModel : BaseViewModel<BaseView>() {
    override fun init() {

    }
}
