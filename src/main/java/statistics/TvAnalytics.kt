/*
 * Maps each step of the SMS-code screen to exactly one call on the single AuthByPhoneStatsLogger
 * this instance creates. The validation type is passed on wherever the logger method takes one.
 */
package statistics

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult.ValidationType
import com.vk.tv.features.auth.byphonenumber.AuthByPhoneStatsLogger

/**
 * The SMS-code screen's registration-funnel events, sent through the phone sign-in's
 * [AuthByPhoneStatsLogger].
 */
class TvAnalytics {
    private val logger = AuthByPhoneStatsLogger()

    /**
     * Sends the same verify-phone screen event as trackCodeScreenShown below.
     */
    fun trackScreenOpened(validationType: ValidationType) = logger.logVerifyPhoneScreen(validationType)

    fun trackCodeScreenShown(validationType: ValidationType) = logger.logVerifyPhoneScreen(validationType)

    fun trackAuthConfirmed(validationType: ValidationType) = logger.logVerifyPhoneProceed(validationType)

    fun trackClose(validationType: ValidationType) = logger.logAuthorizationPhoneReturn()

    fun trackCodeResent(validationType: ValidationType) = logger.logVerifyAgainTap(validationType)

    fun trackAuthSuccess(validationType: ValidationType) = logger.logPhoneVerificationSuccess(validationType)

    /**
     * This is the only method without a validation type, and it logs a sign-in to an existing
     * account.
     */
    fun trackLoginCompleted() = logger.logExistingAccountAuth()

    fun trackWrongCode(validationType: ValidationType) = logger.logIncorrectOtpCode(validationType)

    fun trackAuthError(validationType: ValidationType) = logger.logSmsAlreadySent(validationType)
}
