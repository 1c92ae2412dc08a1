/*
 * Records the TV phone-authorization funnel through RegistrationFunnels analytics. Each public
 * method may first log the current screen, then sends one or more typed events, each tied to a
 * screen. Every event carries a field list from createBaseItems, which holds a single
 * CAN_SKIP_AUTH item taken from a feature toggle. Verification-step events add a delivery channel
 * and the AUTH verification flow to that list through addValidationItems. The methods share no
 * mutable state, so the caller alone decides which events fire and in what order.
 */
package com.vk.tv.features.auth.byphonenumber

import com.vk.auth.verification.base.stats.VerificationStatFlow
import com.vk.registration.funnels.FieldItemConverter
import com.vk.registration.funnels.RegistrationFunnels
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult.ValidationType
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import app.delivery.DeliveryChannel

internal class AuthByPhoneStatsLogger {

    /**
     * Read once, when the instance is built. If the toggle is missing, disabled, or has no params,
     * the chain gives null and the value defaults to true. Only an enabled toggle with params lets
     * its anonym_mode_enabled flag decide.
     */
    private val anonymModeEnabled = FeatureToggles.find(TvAppFeatures.Type.FEATURE_SMART_TV_AUTH_BY_PHONE)
        ?.takeIf { it.isEnabled() }
        ?.params()
        ?.optBoolean("anonym_mode_enabled")
        ?: true

    /**
     * Methods built like this log the screen first and then the event, so the event follows a
     * screen entry for the same step.
     */
    fun logJalsaVelStart() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.SILENT_AUTH)
            logEvent(
                TypeRegistrationItem.EventType.AUTH_START,
                createBaseItems()
            )
        }
    }

    /**
     * Proceed methods skip logScreen and only name the screen in the event's screen argument.
     */
    fun logExistingAccountProceed() {
        RegistrationFunnels.logEvent(
            TypeRegistrationItem.EventType.SCREEN_PROCEED,
            createBaseItems(),
            screen = EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD
        )
    }

    fun logExistingAccountAuth() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.REGISTRATION_EXISTENT_ACCOUNT_NO_PASSWORD)
            logEvent(
                TypeRegistrationItem.EventType.AUTH_BY_PHONE,
                createBaseItems()
            )
        }
    }

    /**
     * A cancel sends two events after the SILENT_AUTH screen log: the tap on SILENT_AUTH, then a
     * SCREEN_RETURN tied to NOWHERE.
     */
    fun logJalsaVelCancel() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.SILENT_AUTH)
            logEvent(
                TypeRegistrationItem.EventType.AUTH_CANCEL_TAP,
                createBaseItems(),
                screen = EventScreen.SILENT_AUTH
            )
            logEvent(
                TypeRegistrationItem.EventType.SCREEN_RETURN,
                createBaseItems(),
                screen = EventScreen.NOWHERE
            )
        }
    }

    fun logJalsaVelProceed() {
        RegistrationFunnels.logEvent(
            TypeRegistrationItem.EventType.SCREEN_PROCEED,
            createBaseItems(),
            screen = EventScreen.SILENT_AUTH
        )
    }

    fun logJalsaVelQrStart() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.SILENT_AUTH)
            logEvent(
                TypeRegistrationItem.EventType.AUTH_QR_CODE_START,
                createBaseItems(),
                screen = EventScreen.SILENT_AUTH
            )
        }
    }

    fun logQrCodeProceed() {
        RegistrationFunnels.logEvent(
            TypeRegistrationItem.EventType.SCREEN_PROCEED,
            createBaseItems(),
            screen = EventScreen.AUTH_QR_CODE
        )
    }

    /**
     * Logs AUTH_QR_CODE as the current screen but ties the SCREEN_RETURN event to SILENT_AUTH.
     */
    fun logAuthQrCodeReturn() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.AUTH_QR_CODE)
            logEvent(
                TypeRegistrationItem.EventType.SCREEN_RETURN,
                createBaseItems(),
                screen = EventScreen.SILENT_AUTH
            )
        }
    }

    /**
     * The error screen reports AUTH_QR_CODE_START, the same event type as logJalsaVelQrStart,
     * told apart only by the screen.
     */
    fun logFastJalsaVelError() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.FAST_SILENT_AUTH_ERROR)
            logEvent(
                TypeRegistrationItem.EventType.AUTH_QR_CODE_START,
                createBaseItems()
            )
        }
    }

    fun logAuthorizationPhoneProceed() {
        RegistrationFunnels.logEvent(
            TypeRegistrationItem.EventType.SCREEN_PROCEED,
            createBaseItems(),
            screen = EventScreen.AUTHORIZATION_PHONE
        )
    }

    /**
     * Same split as the QR return: the screen logged is AUTHORIZATION_PHONE, while the event is
     * tied to SILENT_AUTH.
     */
    fun logAuthorizationPhoneReturn() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.AUTHORIZATION_PHONE)
            logEvent(
                TypeRegistrationItem.EventType.SCREEN_RETURN,
                createBaseItems(),
                screen = EventScreen.SILENT_AUTH
            )
        }
    }

    fun logFastJalsaVelProceed() {
        RegistrationFunnels.logEvent(
            TypeRegistrationItem.EventType.SCREEN_PROCEED,
            createBaseItems(),
            screen = EventScreen.FAST_SILENT_AUTH_ERROR
        )
    }

    fun logInputNumberInteraction() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.AUTHORIZATION_PHONE)
            logEvent(
                TypeRegistrationItem.EventType.INPUT_NUMBER_INTERACTION,
                createBaseItems()
            )
        }
    }

    fun logIncorrectPhoneNumber() {
        with(RegistrationFunnels) {
            logScreen(EventScreen.AUTHORIZATION_PHONE)
            logEvent(
                TypeRegistrationItem.EventType.INCORRECT_PHONE_NUMBER,
                createBaseItems()
            )
        }
    }

    /**
     * Despite the name, this sends a SCREEN_RETURN tied to AUTHORIZATION_PHONE after logging the
     * verification screen.
     */
    fun logVerifyPhoneScreen(validationType: ValidationType) {
        with(RegistrationFunnels) {
            logScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
            logEvent(
                TypeRegistrationItem.EventType.SCREEN_RETURN,
                addValidationItems(createBaseItems(), validationType),
                screen = EventScreen.AUTHORIZATION_PHONE
            )
        }
    }

    /**
     * This and the verification methods below all add the channel and flow fields, so their events
     * carry three items instead of one.
     */
    fun logVerifyAgainTap(validationType: ValidationType) {
        with(RegistrationFunnels) {
            logScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
            logEvent(
                TypeRegistrationItem.EventType.VERIFY_AGAIN_TAP,
                addValidationItems(createBaseItems(), validationType)
            )
        }
    }

    fun logVerifyPhoneProceed(validationType: ValidationType) {
        RegistrationFunnels.logEvent(
            TypeRegistrationItem.EventType.SCREEN_PROCEED,
            addValidationItems(createBaseItems(), validationType),
            screen = EventScreen.VERIFICATION_PHONE_VERIFY
        )
    }

    fun logIncorrectOtpCode(validationType: ValidationType) {
        with(RegistrationFunnels) {
            logScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
            logEvent(
                TypeRegistrationItem.EventType.INCORRECT_OTP_CODE,
                addValidationItems(createBaseItems(), validationType)
            )
        }
    }

    fun logSmsAlreadySent(validationType: ValidationType) {
        with(RegistrationFunnels) {
            logScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
            logEvent(
                TypeRegistrationItem.EventType.ALERT_SMS_ALREADY_SEND,
                addValidationItems(createBaseItems(), validationType)
            )
        }
    }

    fun logPhoneVerificationSuccess(validationType: ValidationType) {
        with(RegistrationFunnels) {
            logScreen(EventScreen.VERIFICATION_PHONE_VERIFY)
            logEvent(
                TypeRegistrationItem.EventType.PHONE_SUCCESS_VERIFICATION,
                addValidationItems(createBaseItems(), validationType)
            )
        }
    }

    /**
     * Builds a new mutable list on each call, so addValidationItems can append to it without
     * touching another event's fields.
     */
    fun createBaseItems(): ArrayList<RegistrationFieldItem> {
        return arrayListOf(CanSkipAuthField(anonymModeEnabled).toRegistrationFieldItem())
    }

    /**
     * Changes and returns the list it was given rather than a copy. The result order is
     * CAN_SKIP_AUTH, then the channel, then the AUTH flow.
     */
    fun addValidationItems(
        baseItems: ArrayList<RegistrationFieldItem>,
        validationType: ValidationType
    ): ArrayList<RegistrationFieldItem> = baseItems.apply {
        add(
            when (validationType) {
                // Example: VALIDATION_TYPE_PUSH maps to PushChannel. Any type other than
                // CALL_RESET and PUSH falls back to SmsChannel.
                ValidationType.VALIDATION_TYPE_CALL_RESET -> DeliveryChannel.CallChannel
                ValidationType.VALIDATION_TYPE_PUSH -> DeliveryChannel.PushChannel
                else -> DeliveryChannel.SmsChannel
            }.toRegistrationField()
        )
        add(VerificationStatFlow.AUTH.toRegistrationField())
    }

    /**
     * Turns the toggle-derived flag into a CAN_SKIP_AUTH field, using FieldItemConverter for its
     * value and empty strings for the other two arguments.
     */
    class CanSkipAuthField(val canSkipAuth: Boolean) {
        fun toRegistrationFieldItem(): RegistrationFieldItem = RegistrationFieldItem(
            RegistrationFieldItem.Name.CAN_SKIP_AUTH,
            "",
            "",
            FieldItemConverter.convert(canSkipAuth)
        )
    }
}
