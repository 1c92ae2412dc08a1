package com.vk.superapp.verification.account.esia

import com.vk.superapp.verification.account.AccountVerifier
import com.vk.superapp.verification.account.VerificationState

/**
 * Verification through ESIA: in the VK ID flow ([hasVkc]) the onboarding comes first, otherwise
 * the sign-in starts at once; the ESIA auth code arrives as the selected account.
 */
internal class EsiaVerifier(hasVkc: Boolean) : AccountVerifier(
    if (hasVkc) VerificationState.OnboardingVerification else VerificationState.NowhereState
) {
    override fun onAccountSelected(accountName: String) {
        onVerified()
    }
}
