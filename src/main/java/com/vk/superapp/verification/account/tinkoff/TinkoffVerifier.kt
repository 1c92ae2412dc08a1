package com.vk.superapp.verification.account.tinkoff

import com.vk.superapp.verification.account.AccountVerifier
import com.vk.superapp.verification.account.VerificationState

/**
 * Verification through Tinkoff: the sign-in starts at once and its tokens arrive as credentials.
 */
internal class TinkoffVerifier : AccountVerifier(VerificationState.NowhereState) {
    override fun onCredentialsEntered(login: String, password: String) {
        onVerified()
    }
}
