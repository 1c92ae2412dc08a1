/*
 * Runs the phone-number offer screen. It resends the confirmation code, asks the superapp API to
 * skip validation, and routes to SMS-code entry or phone change. Failures and skips leave the flow
 * as Error events through PhoneValidationEventBus. Every Rx subscription is added to disposables,
 * and each request shows progress while it runs. validationTracker records when the offer dialog
 * was shown, when the skip dialog opened and closed, and when a skip succeeded.
 */
package com.vk.auth.validation.fullscreen.offer

import authutils.CodeErrorChecker
import app.connect.SuperappBridgeRegistry
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthFlowHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.VkChangePhoneRouterInfo
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.fullscreen.helper.PhoneValidationEventBus
import com.vk.auth.validation.fullscreen.helper.PhoneValidationPendingEvent
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.validation.internal.ValidationStateTracker
import com.vk.core.extensions.addTo
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.log.L as AppLogger
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PhoneValidationOfferPresenter(
    val metaInfo: PhoneValidationContract.ValidationDialogMetaInfo,
    private val router: ValidationRouter
) : BaseAuthPresenter<PhoneValidationOfferView>() {
    private val disposables = CompositeDisposable()
    private val validationTracker = ValidationStateTracker()
    /**
     * Wraps a reason in an Error event and dispatches it. Both successful skips and request
     * failures report through this.
     */
    private val onValidationError = { reason: VkPhoneValidationErrorReason -> PhoneValidationEventBus.dispatch(PhoneValidationPendingEvent.Error(reason)) }

    init {
        // Skipping is allowed in the tracker only when the behaviour is NOTHING, the same case in
        // which the fragment hides its confirm button.
        validationTracker.setCanSkip(metaInfo.skipBehaviour.isNothing())
        validationTracker.onDialogShown()
    }

    fun cancelValidation() {
        validationTracker.onSkipDialogClosed()
    }

    fun resendCode() {
        sendCode(metaInfo.phoneMask, metaInfo.sid, metaInfo.isAuth)
    }

    fun finishWithReason(reason: VkPhoneValidationErrorReason) {
        // Example: finishWithReason(LOGOUT) with an OK reply marks the skip and dispatches
        // Error(LOGOUT), while a failed request dispatches Error(API) whatever reason was given.
        requestSkip(metaInfo.sid, {
            validationTracker.onSkipped()
            onValidationError(reason)
        }) {
            onValidationError(VkPhoneValidationErrorReason.API)
        }
    }

    fun restartOffer() {
        validationTracker.onSkipDialogShown()

        view?.showSkipDialog(metaInfo)
    }

    fun requestSkip(
        sid: String,
        onSuccessSkip: () -> Unit,
        onFailedSkip: (Throwable) -> Unit
    ) {
        // Progress appears on subscribe and is hidden in doFinally, whether the request succeeds
        // or fails.
        val call = SuperappBridgeRegistry.superappApi().auth().skipPhoneValidation(sid)
        subscribeSingleWithErrorHandling(
            call
                .doOnSubscribe { view?.showProgress(true) }
                .doFinally { view?.showProgress(false) },
            { result ->
                AppLogger.d("Phone validation skip result: $result")
                if (result == ConfirmResult.OK) {
                    onSuccessSkip()
                } else {
                    // A reply other than OK shows a generic error, and neither callback runs, so
                    // no event is dispatched.
                    showError(AuthException.UnknownException())
                }
                view?.showProgress(false)
                ValidationStateTracker.onSkipRequestFinished()
            },
            { error ->
                onFailedSkip(error.error)
                AppLogger.e(error.error)
            }
        ).addTo(disposables)
    }

    /**
     * On success, code entry is opened with the server's result and its sid, not the sid passed
     * in.
     */
    fun sendCode(phoneMask: String, sid: String, isAuth: Boolean) {
        val call = AuthFlowHelper.validatePhone(
            AuthFlowHelper.ValidationInfo(
                sid = sid,
                forceRemoveAccessToken = isAuth
            )
        )
        subscribeObservableWithErrorHandling(
            call
                .doOnSubscribe { view?.showProgress(true) }
                .doFinally { view?.showProgress(false) },
            { result ->
                AuthFlowHelper.validateRouterInfo(
                    router,
                    VkValidateRouterInfo.EnterSmsCode(
                        result.sid,
                        false,
                        isAuth,
                        result,
                        phoneMask
                    ),
                    popularFlag = true
                )
            },
            { error ->
                val throwable = error.error
                AppLogger.e(throwable)
                // An SMS-code API error still opens code entry, built from the original sid and
                // without a server result. Any other error shows a message and reports API.
                if (throwable is VKApiExecutionException && CodeErrorChecker.isSmsCodeError(throwable)) {
                    AuthFlowHelper.validateRouterInfo(
                        router,
                        VkValidateRouterInfo.EnterSmsCode(
                            sid,
                            false,
                            isAuth,
                            phoneMask = phoneMask
                        ),
                        popularFlag = true
                    )
                } else {
                    error.handleWith { showError(throwable) }
                    onValidationError(VkPhoneValidationErrorReason.API)
                }
            }
        ).addTo(disposables)
    }

    fun openChangePhone() {
        // The phone-change route gets only the access token kept in the meta info.
        router.routeToChangePhone(
            VkChangePhoneRouterInfo(metaInfo.accessTokenForLk)
        )
    }

    fun skip() {
        // The tracker hears that the dialog closed before the skip request starts.
        validationTracker.onSkipDialogClosed()
        // Maps the behaviour to the reported reason: LOGOUT to LOGOUT, NOTHING to LATER, UNLINK to
        // UNLINK.
        when(metaInfo.skipBehaviour) {
            PhoneValidationContract.SkipBehaviour.LOGOUT -> {
                finishWithReason(VkPhoneValidationErrorReason.LOGOUT)
            }
            PhoneValidationContract.SkipBehaviour.NOTHING -> {
                finishWithReason(VkPhoneValidationErrorReason.LATER)
            }
            PhoneValidationContract.SkipBehaviour.UNLINK -> {
                finishWithReason(VkPhoneValidationErrorReason.UNLINK)
            }
        }
    }

    override fun getAuthScreen(): AuthStatSender.Screen {
        return AuthStatSender.Screen.VERIFICATION_ASK_NUMBER
    }
}
