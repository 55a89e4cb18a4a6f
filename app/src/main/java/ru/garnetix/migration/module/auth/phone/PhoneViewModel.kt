/*
 * Checks a phone number against the registration API and tells the view to open phone
 * confirmation. The check sends only the digits of the number. Continuing passes along `code`,
 * which the fragment sets from its arguments.
 */
package ru.garnetix.migration.module.auth.phone

import ru.garnetix.Garnetix
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.data.RepositoryImpl
import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse
import ru.garnetix.migration.entity.retrofit.response.MobileCodeResponse
import ru.garnetix.util.FormatUtils

class PhoneViewModel : BaseViewModel<PhoneVmView>(), PhoneVMInterface {

    /**
     * Copied in by `PhoneFragment.onCreate` and later given to `showConfirmFragment`. It may be
     * null.
     */
    var code: String? = null

    override fun init() {
        executeQuery(repository.getMobileCodeApiCall(), {
            view.hideProgressBar()
            // The cast assumes the response data is `MobileCodeData`; any other type throws
            // `ClassCastException`.
            view.updateView((it.data as MobileCodeResponse.MobileCodeData).mobileCodes)
        },
                {
                    onError(it)
                })
    }

    override fun checkRegistration(phone: String) {
        showProgressDialog()
        // `FormatUtils.getDigits` reduces the entered number to its digits before the call. The
        // progress dialog is hidden first in the success callback.
        executeQuery(RepositoryImpl.getInstance().apiCheckRegistration(FormatUtils.getDigits(phone)),
                { response ->
                    hideProgressDialog()
                    if (response.isError) {
                        // error code 22 still lets the user continue
                        if (response.error!!.code == "22") {
                            onContinueClick(phone, response.data)
                        } else {
                            Garnetix.showToast(response.error!!.message)
                        }

                    } else {
                        onContinueClick(phone, response.data)
                    }

                },
                { errorMessage -> onError(errorMessage) })
    }

    /**
     * Whether the response was a success or error "22", this goes on through `socialLink`.
     */
    override fun onContinueClick(phone: String, data: CheckRegistrationResponse.Data) {
        socialLink(phone)
    }

    fun socialLink(phone: String) {
        view.showConfirmFragment(phone, code)
    }

}
