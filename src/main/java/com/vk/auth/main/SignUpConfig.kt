/*
 * Bundles sign-up settings: a feature flag evaluated on demand, excluded tags, a compact mode, and
 * keys built from one prefix.
 */
package com.vk.auth.main

class SignUpConfig(
    private val featureFlag: () -> Boolean,
    prefix: String,
    val excludedTags: Array<String>,
    val isCompact: Boolean
) {

    val otpAuthKey = prefix + "otp_auth"

    val registrationKey = prefix + "registration"

    /**
     * Unlike the other keys, the prefix sits in the middle: prefix "a_" gives
     * "notify_a_verification".
     */
    val notifyVerificationKey = "notify_" + prefix + "verification"

    val fastRestoreKey = prefix + "fast_restore"

    val passwordlessAuthKey = prefix + "passwordless_auth"

    /**
     * Invokes the lambda on every call, so the result can change over time.
     */
    fun isFeatureEnabled(): Boolean = featureFlag()

    companion object {

        fun getDefault(): SignUpConfig = SignUpConfig(
            featureFlag = { false },
            prefix = "",
            excludedTags = arrayOf(),
            isCompact = false
        )
    }
}
