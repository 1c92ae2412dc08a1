/*
 * Sends a candidate password to the account API's check method together with the first name, last
 * name, birthday and phone held for sign-up, and returns the response as a Single.
 */
package com.vk.auth.enterpassword

import com.vk.auth.main.SignUpDataHolder
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import io.reactivex.rxjava3.core.Single
import app.connect.SuperappBridgeRegistry

class PasswordChecker(private val signUpDataHolder: SignUpDataHolder) {

    fun requestPasswordCheck(password: String): Single<AccountCheckPasswordResponse> {
        return SuperappBridgeRegistry.apiBridge().accountApi().checkAccountPassword(
            password,
            signUpDataHolder.firstName,
            signUpDataHolder.lastName,
            signUpDataHolder.birthday?.toString(),
            signUpDataHolder.phone
        )
    }
}
