/*
 * States the ViewModel actions for loading codes, checking a number and moving on.
 */
package ru.garnetix.migration.module.auth.phone

import ru.garnetix.migration.entity.retrofit.response.CheckRegistrationResponse

interface PhoneVMInterface {

    fun init()

    fun checkRegistration(phone: String)

    fun onContinueClick(phone: String, data: CheckRegistrationResponse.Data)

}
