/*
 * Marker view contract for the user info dialog, adding nothing to BaseDialogView.
 */
package ru.garnetix.migration.module.navigation.more.profile.info

import ru.garnetix.migration.common.core.BaseDialogView

interface UserView: BaseDialogView
