/*
 * Sends registration funnel events for the phone verification screen. Before each event it reports
 * three screen fields: flow, verification type and factor. Flow and factor come from the fixed
 * CheckPresenterInfo. Type comes from the latest kept code state and from whether the presenter is
 * a LibverifyPresenter. Construction already sends the proceed-to-verification event with the
 * initial state. Callers must pass later state changes through updateCodeState before tracking so
 * the type field matches them.
 */
package com.vk.auth.verification.base

import com.vk.auth.verification.libverify.LibverifyPresenter
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.registration.funnels.RegistrationStat
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.auth.commonerror.utils.NetworkErrorChecker

class VerificationStatTracker(
        initCodeState: CodeState,
        presenter: PhoneVerificationView<*>,
        private val checkPresenterInfo: CheckPresenterInfo
) {
    private var codeState: CodeState = initCodeState
    /**
     * This is checked once, at construction, and picks the libverify variants of the SMS and call
     * types in buildTypeField.
     */
    private val isLibverify = presenter is LibverifyPresenter

    init {
        sendEvent(RegistrationFunnel::onProceedToVerificationPhoneVerify)
    }

    fun updateCodeState(codeState: CodeState) {
        // NotReceive is ignored, so buildTypeField keeps using the previous state. For example,
        // SmsWait followed by NotReceive still reports SMS, or SMS_LIBVERIFY for a libverify
        // presenter.
        if (codeState !is CodeState.NotReceive) {
            this.codeState = codeState
        }
    }

    fun trackSendAgainTap(isAnotherWay: Boolean) {
        if (isAnotherWay) {
            sendEvent(RegistrationFunnel::onVerificationSendAnotherWayTap)
        } else {
            sendEvent(RegistrationFunnel::onVerificationSendAgainTap)
        }
    }

    fun trackResendSmsFailed() {
        sendEvent(RegistrationFunnel::onResendSmsFailed)
    }

    fun trackSmsCodeDetected() {
        sendEvent(RegistrationFunnel::onSmsCodeDetected)
    }

    fun trackError(throwable: Throwable) {
        // Network failures count as a screen loading error, and every other throwable is reported
        // as an incorrect code.
        if (NetworkErrorChecker.isNetworkError(throwable)) {
            sendEvent(RegistrationFunnel::onScreenLoadingError)
        } else {
            sendEvent(RegistrationFunnel::onVerificationIncorrectCode)
        }
    }

    fun trackSmsAlreadySent() {
        sendEvent(RegistrationFunnel::onVerificationSmsAlreadySent)
    }

    fun trackContinueTap() {
        sendEvent(RegistrationFunnel::onVerificationContinueTap)
    }

    fun trackNoAvailableFactors() {
        sendEvent(RegistrationFunnel::onNoAvailableFactors)
    }

    fun trackSelectPasswordAuth() {
        sendEvent(RegistrationFunnel::onSelectAuthByPassword)
    }

    fun trackVerificationSuccess() {
        sendEvent(RegistrationFunnel::onVerificationSuccess)
    }

    fun trackCodeInteraction() {
        sendEvent(RegistrationFunnel::onInputCodeInteraction)
    }

    fun buildTypeField(): StatFieldProvider {
        // CheckAccess and any state not listed here fall back to SMS.
        return when(codeState) {
            is CodeState.AppWait -> VerificationStatType.APP
            is CodeState.CheckAccess -> VerificationStatType.SMS
            is CodeState.EmailWait -> VerificationStatType.EMAIL
            is CodeState.SmsWait -> if (isLibverify) VerificationStatType.SMS_LIBVERIFY else VerificationStatType.SMS
            is CodeState.PushWait -> VerificationStatType.PUSH
            is CodeState.CallResetWait -> if (isLibverify) VerificationStatType.CALL_LIBVERIFY else VerificationStatType.CALL
            else -> VerificationStatType.SMS
        }
    }

    fun buildFlowField(): StatFieldProvider {
        // Auth and PasswordLessAuth both report the AUTH flow.
        return when(checkPresenterInfo) {
            is CheckPresenterInfo.Auth -> VerificationStatFlow.AUTH
            is CheckPresenterInfo.Validation -> VerificationStatFlow.VALIDATION
            is CheckPresenterInfo.SignUp -> VerificationStatFlow.SIGN_UP
            is CheckPresenterInfo.PasswordLessAuth -> VerificationStatFlow.AUTH
        }
    }

    fun buildFactorField(): StatFieldProvider {
        // Only Auth is reported as the second factor; every other flow counts as the first factor.
        return when(checkPresenterInfo) {
            is CheckPresenterInfo.Auth -> VerificationStatFactor.SECOND
            is CheckPresenterInfo.Validation -> VerificationStatFactor.FIRST
            is CheckPresenterInfo.SignUp -> VerificationStatFactor.FIRST
            is CheckPresenterInfo.PasswordLessAuth -> VerificationStatFactor.FIRST
        }
    }

    // Reports the current stat fields of the screen, then runs the funnel event
    fun sendEvent(block: () -> Unit) {
        // The fields are collected at call time, so they reflect the code state as of this call,
        // and they are sent before the funnel event runs.
        RegistrationStat.sendScreenFields(SchemeStatSak.EventScreen.VERIFICATION_PHONE_VERIFY, collectStatFields())
        block.invoke()
    }

    /**
     * The fields are built fresh on each call, in flow, type, factor order.
     */
    fun collectStatFields(): ArrayList<SchemeStatSak.RegistrationFieldItem> = arrayListOf(
            buildFlowField().toStatItem(),
            buildTypeField().toStatItem(),
            buildFactorField().toStatItem()
    )
}
