package com.vk.superapp.verification.account

/**
 * The display styles of a verification state ([VerificationState.type]); 0 is the empty state's.
 */
object VerificationTypes {
    const val oauthStatus = 1
    const val success = 2
    const val info = 3
    const val connectRequest = 4
    const val onboarding = 5
}
