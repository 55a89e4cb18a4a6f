/*
 * Marker view contract for the password dialog; it adds nothing to BaseDialogView.
 */
package ru.garnetix.migration.module.navigation.more.profile.password

import ru.garnetix.migration.common.core.BaseDialogView

interface PasswordView: BaseDialogView {

}
