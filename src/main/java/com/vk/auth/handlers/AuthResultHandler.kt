/*
 * Routes authentication errors into recovery flows and reports whether it took an error over.
 * handleAuthError checks the exception type. For sign-up, passport, ban and email errors it
 * registers a listener with SignUpLibrary and then asks the router to open the matching screen.
 * Each listener unregisters itself on its first success or fallback event and forwards that event
 * to the caller's lambdas. Phone-validation errors go to PhoneValidationHandler, then to either a
 * dialog or the phone validation manager. Unknown exception types return false so the caller keeps
 * handling them.
 */
package com.vk.auth.handlers

import androidx.fragment.app.FragmentActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.SignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.screendata.VkEmailRequiredData
import com.vk.auth.signup.VkAdditionalSignUpData
import com.vk.auth.validation.VkBanRouterInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.superapp.api.exceptions.AuthException
import io.reactivex.rxjava3.core.Observable

/**
 * callback receives follow-up auth observables. It is shared with phoneValidationHandler and is
 * also the default for nextCallbacks.
 */
internal class AuthResultHandler(
    private val activity: FragmentActivity,
    private val callback: (Observable<AuthResult>) -> Unit,
) {
    /**
     * Built once per handler from the activity through the provider's factory. Every route and
     * dialog call in this class goes through it.
     */
    private val router = AuthInternalProvider.instance.routerFactory().invoke(activity)
    private val phoneValidationHandler = PhoneValidationHandler(activity, callback)

    /**
     * Returns true when a recovery flow was started, not when it succeeded.
     * continueScenarioAfterFallback and fallback are handed to the listener of whichever flow
     * starts. nextCallbacks is used only in the phone-validation branch.
     */
    fun handleAuthError(
        exception: Throwable,
        metaInfo: VkAuthMetaInfo,
        continueScenarioAfterFallback: (result: AuthResult) -> Unit,
        fallback: () -> Unit,
        nextCallbacks: (Observable<AuthResult>) -> Unit = callback,
    ): Boolean {
        when (exception) {
            is AuthException.PhoneValidationRequiredException -> {
                // The handler gets the exception and callbacks before any UI for the validation is
                // shown.
                phoneValidationHandler.handle(exception, metaInfo, fallback, nextCallbacks)
                val validationInfo = VkValidatePhoneInfo.fromException(exception)
                // ConfirmPhone info opens a dialog through the router. Any other kind of info goes
                // to the phone validation manager with progress notification enabled.
                if (validationInfo is VkValidatePhoneInfo.ConfirmPhone) {
                    router.showValidationDialog(
                        PhoneValidationContract
                            .ValidationDialogMetaInfo
                            .fromConfirmPhone(validationInfo)
                    )
                } else {
                    AuthInternalProvider.instance.phoneValidationManager().verifyUserPhone(
                        activity = activity,
                        info = validationInfo,
                        notifyUserAboutProgress = true
                    )
                }
            }
            is AuthException.NeedSignUpException -> {
                // Sign-up data combines values extracted from the exception with the caller's
                // metaInfo.
                startSignUp(
                    signUpData = VkAdditionalSignUpData(
                        isForceSignUp = exception.extractSignUpRequired(),
                        signUpIncompleteFieldsModel = exception.extractSignUpStatus(),
                        sid = exception.extractSid(),
                        authMetaInfo = metaInfo,
                        signUpFields = exception.signUpFields
                    ),
                    onSuccess = continueScenarioAfterFallback,
                    onFallback = fallback
                )
            }
            is AuthException.DeactivatedUserException -> {
                // A deactivated account is sent to the passport flow with the sid and restore
                // reason taken from the exception.
                startPassportFlow(
                    passportRouterInfo = VkPassportRouterInfo(
                        sid = exception.extractSid(),
                        restoreReason = exception.extractRestoreReason(),
                        authMetaInfo = metaInfo
                    ),
                    onSuccess = continueScenarioAfterFallback,
                    onFallback = fallback
                )
            }
            is AuthException.BannedUserException -> {
                // The ban screen receives the error messages carried by the exception.
                startBanFlow(
                    banRouterInfo = VkBanRouterInfo(
                        messages = exception.errorMessages,
                        authMetaInfo = metaInfo
                    ),
                    onSuccess = continueScenarioAfterFallback,
                    onFallback = fallback
                )
            }
            is AuthException.EmailSignUpRequiredException -> {
                // Unlike the sign-up and passport branches, the sid here comes from the provider's
                // auth params rather than from the exception.
                startEmailSignUp(
                    data = VkEmailRequiredData.create(
                        exception = exception,
                        sid = AuthInternalProvider.instance.authParams().sid,
                        vkAuthMetaInfo = metaInfo
                    ),
                    onSuccess = continueScenarioAfterFallback,
                    onFallback = fallback
                )
            }
            else -> {
                //случай, когда возникла незивестная ошибка, пропускаем транспорт дальше
                return false
            }
        }
        // Every matched branch falls through to here, so each recognised type is reported as
        // consumed.
        return true

    }

    private fun startSignUp(
        signUpData: VkAdditionalSignUpData,
        onSuccess: (result: AuthResult) -> Unit,
        onFallback: () -> Unit
    ) {
        // The listener is added before routing, so it is already registered when the sign-up
        // screen opens.
        val signUpCallback = SignUpCallback(onSuccess, onFallback)
        SignUpLibrary.addListener(signUpCallback)
        router.routeToSignUp(signUpData)
    }

    private fun startEmailSignUp(
        data: VkEmailRequiredData,
        onSuccess: (result: AuthResult) -> Unit,
        onFallback: () -> Unit
    ) {
        // This local callback shadows the constructor's callback property inside this method.
        val callback = EmailSignUpCallback(onSuccess, onFallback)
        SignUpLibrary.addListener(callback)
        router.routeToEmailRequired(data)
    }

    private fun startPassportFlow(
        passportRouterInfo: VkPassportRouterInfo,
        onSuccess: (result: AuthResult) -> Unit,
        onFallback: () -> Unit
    ) {
        val callback = PassportCallback(onSuccess, onFallback)
        SignUpLibrary.addListener(callback)
        router.routeToPassport(passportRouterInfo)
    }

    private fun startBanFlow(
        banRouterInfo: VkBanRouterInfo,
        onSuccess: (result: AuthResult) -> Unit,
        onFallback: () -> Unit
    ) {
        val callback = BanCallback(onSuccess, onFallback)
        SignUpLibrary.addListener(callback)
        router.routeToBan(banRouterInfo)
    }

    /**
     * Maps onAuthSuccess to continuing the scenario and onRetry to the fallback. Both handlers
     * unregister this listener before forwarding.
     */
    private class SignUpCallback(
        private val onSuccess: (result: AuthResult) -> Unit,
        private val onFallback: () -> Unit
    ) : SignUpCallbacks {

        override fun onAuthSuccess(result: AuthResult) {
            // Removing first means a later event from the library no longer reaches this instance,
            // so the two lambdas are not both driven by it afterwards.
            SignUpLibrary.removeListener(this)
            this.onSuccess(result)
        }

        override fun onRetry() {
            SignUpLibrary.removeListener(this)
            onFallback()
        }
    }

    /**
     * In the passport flow, a logout request is what counts as the fallback.
     */
    private class PassportCallback(
        private val onSuccess: (result: AuthResult) -> Unit,
        private val onFallback: () -> Unit,
    ) : SignUpCallbacks {
        override fun onAuthSuccess(result: AuthResult) {
            SignUpLibrary.removeListener(this)
            this.onSuccess(result)
        }

        override fun onLogoutRequested() {
            SignUpLibrary.removeListener(this)
            onFallback()
        }
    }

    /**
     * Skipping the ban screen leads to the fallback, and only an auth success continues the
     * scenario.
     */
    private class BanCallback(
        private val onSuccess: (result: AuthResult) -> Unit,
        private val onFallback: () -> Unit,
    ) : SignUpCallbacks {
        override fun onAuthSuccess(result: AuthResult) {
            SignUpLibrary.removeListener(this)
            this.onSuccess(result)
        }

        override fun onSkip() {
            SignUpLibrary.removeListener(this)
            onFallback()
        }
    }

    /**
     * Only onAuthSuccess continues the scenario here. Completing the email screen goes to the
     * fallback.
     */
    private class EmailSignUpCallback(
        private val onSuccess: (result: AuthResult) -> Unit,
        private val onFallback: () -> Unit
    ) : SignUpCallbacks {
        override fun onAuthSuccess(result: AuthResult) {
            SignUpLibrary.removeListener(this)
            this.onSuccess(result)
        }

        /**
         * onComplete is treated as the fallback path, not as success.
         */
        override fun onComplete() {
            SignUpLibrary.removeListener(this)
            onFallback()
        }
    }
}
