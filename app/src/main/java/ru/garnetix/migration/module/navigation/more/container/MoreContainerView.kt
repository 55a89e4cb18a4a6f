/*
 * Marker view for the container screen that adds nothing to BaseView.
 */
package ru.garnetix.migration.module.navigation.more.container

import ru.garnetix.migration.common.core.BaseView

interface MoreContainerView : BaseView
