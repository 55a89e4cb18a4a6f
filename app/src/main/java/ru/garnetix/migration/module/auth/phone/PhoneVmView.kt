/*
 * Defines the callbacks `PhoneViewModel` makes to update codes, show the SMS dialog or open
 * confirmation.
 */
package ru.garnetix.migration.module.auth.phone

import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.entity.MobileCode

interface PhoneVmView : BaseView {

    fun updateView(codes: List<MobileCode>)

    fun showDialog(phone: String)

    fun showConfirmFragment(phone: String, code: String?)

}
