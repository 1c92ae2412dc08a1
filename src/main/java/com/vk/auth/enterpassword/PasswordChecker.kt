package com.vk.auth.enterpassword

import com.vk.auth.main.SignUpDataHolder
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import io.reactivex.rxjava3.core.Single as u_2
import app.connect.SuperappBridgeRegistry

/**
 * Asks the account API to check the password against the data collected so far during sign-up.
 */
class PasswordChecker(private val signUpDataHolder: SignUpDataHolder) {

    fun requestPasswordCheck(password: String): u_2<AccountCheckPasswordResponse> {
        return SuperappBridgeRegistry.apiBridge().accountApi().checkAccountPassword(
            password,
            signUpDataHolder.firstName,
            signUpDataHolder.lastName,
            signUpDataHolder.birthday?.toString(),
            signUpDataHolder.phone
        )
    }
}
