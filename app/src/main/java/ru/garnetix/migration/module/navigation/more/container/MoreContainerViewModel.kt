/*
 * View model for the container screen, whose init does no setup.
 */
package ru.garnetix.migration.module.navigation.more.container

import ru.garnetix.migration.common.core.BaseViewModel

class MoreContainerViewModel : BaseViewModel<MoreContainerView>(), MoreContainerInterface {

    override fun init() {
    }
}
