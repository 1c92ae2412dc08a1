/*
 * Runs the phone-number validation flow by answering PhoneValidationView callbacks. It calls the
 * auth API through Rx singles to check status, send a code or skip validation, then routes to
 * SMS-code entry, phone entry or change-phone screens. Failures are reported through
 * onValidationError. ValidationStateTracker records dialog, skip, loader and error events along
 * the way. A typical path is showRetryState fetching the status, mapping it to
 * VkValidatePhoneInfo, and showConfirmPhone choosing the next step. Every subscription is added to
 * the caller's CompositeDisposable, so clearing it cancels pending requests.
 */
package com.vk.auth.validation.internal

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.AuthFlowHelper
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.AuthModel
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.validation.VkChangePhoneRouterInfo
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.auth.validation.VkValidatePhoneInfo
import com.vk.auth.validation.VkValidateRouterInfo
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.internal.PhoneValidationContract.SkipBehaviour
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneCheckResponse
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult
import com.vk.superapp.api.exceptions.AuthException
import com.vk.superapp.api.internal.requests.app.ConfirmResult
import com.vk.superapp.bridges.LogoutReason
import com.vk.log.L as AppLogger
import app.connect.SuperappBridgeRegistry
import autherrors.AuthErrorMapper
import autherrors.isCodeAlreadySent
import com.vk.auth.commonerror.delegate.CommonErrorDelegate
import com.vk.auth.commonerror.CommonError
import com.vk.auth.commonerror.subscribeToObservable
import com.vk.auth.commonerror.subscribeToSingle
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class PhoneValidationPresenter(
    private val router: ValidationRouter,
    private val disposables: CompositeDisposable,
    private val onValidationError: (VkPhoneValidationErrorReason) -> Unit
) : PhoneValidationView {

    /**
     * Many methods dereference this with !!, so calling them before setView, or after
     * setView(null), throws a NullPointerException.
     */
    private var view: PhoneValidationCallbacks? = null
    private val tracker = ValidationStateTracker()
    private val context = AuthInternalProvider.getAppContext()
    private val authModel: AuthModel = AuthInternalProvider.getAuthModel()
    /**
     * The delegate is built from whichever view is set on the first getValidationData call and is
     * then kept; a later setView does not replace it.
     */
    private val validationLazy = lazy { view!!.createErrorDelegate() }

    fun getValidationData(): CommonErrorDelegate = validationLazy.value

    fun setView(view: PhoneValidationCallbacks?) {
        this.view = view
    }

    override fun showLogoutDialog(info: ValidationDialogMetaInfo) {
        router.routeToChangePhone(VkChangePhoneRouterInfo(info.accessTokenForLk))
    }

    override fun showUnlinkDialog(info: ValidationDialogMetaInfo) {
        // A skip request that returns OK is reported as UNLINK; a failed request falls back to
        // showValidatePhoneError.
        executeValidation(
            info.sid,
            withProgress = true,
            onSuccessSkip = {
                onValidationError(VkPhoneValidationErrorReason.UNLINK)
            }
        )
    }

    override fun showValidationDialog(info: ValidationDialogMetaInfo) {
        when (info.skipBehaviour) {
            SkipBehaviour.LOGOUT -> {
                // checkNotNull throws IllegalStateException when no auth bridge is registered,
                // before the tracker or the callback is reached.
                checkNotNull(SuperappBridgeRegistry.authBridge).logout(LogoutReason.PHONE_VALIDATION_DECLINED)

                tracker.onLogout()
                onValidationError(VkPhoneValidationErrorReason.LOGOUT)
            }

            SkipBehaviour.UNLINK -> {
                tracker.onUnlink()
                // Only the confirmation is shown here; the skip request runs later, through
                // showUnlinkDialog.
                view!!.showUnlinkConfirm(info)
            }

            SkipBehaviour.NOTHING -> {
                executeValidation(
                    info.sid,
                    withProgress = true,
                    onSuccessSkip = {
                        tracker.onSkipped()
                        onValidationError(VkPhoneValidationErrorReason.LATER)
                    }
                )
            }
        }
    }

    override fun showConfirmPhone(info: VkValidatePhoneInfo, notifyUser: Boolean) {
        when (info) {
            is VkValidatePhoneInfo.Instant       -> {
                // Instant validation cannot be skipped, and the code is sent at once with
                // fromDialog false, so a failure reports API unless the code was already sent.
                tracker.setCanSkip(false)
                sendValidationCode(info.phoneMask, info.sid, notifyUser, false, info.isAuth, false)
            }
            is VkValidatePhoneInfo.PhoneRequired -> {
                // No request is made here; the router is sent straight to phone entry.
                AuthFlowHelper.validateRouterInfo(router, VkValidateRouterInfo.EnterPhone(info.sid, false, info.isAuth))
            }
            is VkValidatePhoneInfo.ConfirmPhone  -> {
                // Skipping is allowed only when skipBehaviour is NOTHING.
                tracker.setCanSkip(info.skipBehaviour.isNothing())
                tracker.onDialogShown()
                view!!.showSkipConfirm(
                    ValidationDialogMetaInfo.fromConfirmPhone(info)
                )
            }
            is VkValidatePhoneInfo.Skip          -> {
                // Every registered sign-up listener is told that validation was skipped.
                SignUpLibrary.forEachListener { it.onPhoneValidated(VkPhoneValidationCompleteResult.Skip) }
            }
            else             -> onValidationError(VkPhoneValidationErrorReason.API)
        }
    }

    private fun showSkipError(info: ValidationDialogMetaInfo, e: Throwable) {
        tracker.onError()
        val uiError = AuthErrorMapper.toUiError(context, e, true)
        // The mapped error text is shown with the phone-mask confirmation, so the user can act on
        // the same dialog again.
        view!!.showPhoneMaskConfirm(info, uiError.text)
    }

    /**
     * Unlike the other skip paths, a failed request reports API and then reopens the phone-mask
     * confirmation with the error. On success, LATER is reported before the tracker records the
     * skip.
     */
    override fun showSkipDialog(info: ValidationDialogMetaInfo) {
        executeValidation(
            info.sid,
            withProgress = true,
            onSuccessSkip = {
                onValidationError(VkPhoneValidationErrorReason.LATER)
                tracker.onSkipped()
            },
            onFailedSkip = { e ->
                onValidationError(VkPhoneValidationErrorReason.API)
                showSkipError(info, e)
            }
        )
    }

    private fun showValidatePhoneError(e: Throwable) {
        tracker.onError()
        view!!.handleSkipResult(AuthErrorMapper.toUiError(context, e, true))

    }

    /**
     * Calls skipPhoneValidation(sid). A result other than ConfirmResult.OK always goes to
     * showValidatePhoneError, whatever onFailedSkip is; only errors raised by the single reach
     * onFailedSkip.
     */
    private fun executeValidation(
        sid: String,
        withProgress: Boolean,
        onSuccessSkip: () -> Unit,
        onFailedSkip: (Throwable) -> Unit = ::showValidatePhoneError
    ) {
        val single = checkNotNull(SuperappBridgeRegistry.uiRouterBridge).getAuthApi().skipPhoneValidation(sid).let {
            if (withProgress) view!!.wrapWithProgress(it) else it
        }

        val onSubscribeSkip: (ConfirmResult) -> Unit = { result ->
            AppLogger.d("Phone validation skip result: $result")
            if (result == ConfirmResult.OK) {
                onSuccessSkip()
            } else {
                // For example, a non-OK result never calls onSuccessSkip, so no LATER or UNLINK
                // reason is reported for it.
                showValidatePhoneError(AuthException.UnknownException())
            }
        }

        val onSubscribeError: (Throwable) -> Unit = { e ->
            onFailedSkip(e)
            AppLogger.logError(e)
        }

        single.subscribe(onSubscribeSkip, onSubscribeError)
            .addTo(disposables)
    }

    private fun sendValidationCode(phoneMask: String, sid: String, notifyUser: Boolean, fromDialog: Boolean, isAuth: Boolean, disablePartial: Boolean) {
        // Only sid, isAuth and disablePartial vary between callers; the second argument is always
        // null and the four booleans after it are always false.
        val info = AuthFlowHelper.ValidationInfo(sid, null, false, false, false, false, isAuth, disablePartial)
        var single = AuthFlowHelper.validatePhone(info)
        // With notifyUser false the request runs without the progress wrapper, and errors are not
        // shown in the UI.
        if (notifyUser) {
            single = view!!.wrapWithProgress(single)
        }

        // On success, SMS entry uses the sid returned by the response, not the one passed in.
        val onSuccess: (VkAuthValidatePhoneResult) -> Unit = { result ->
            AuthFlowHelper.validateRouterInfo(
                router,
                VkValidateRouterInfo.EnterSmsCode(result.sid, fromDialog, isAuth, result, phoneMask)
            )
        }

        // With fromDialog false, a generic failure calls onValidationError(API). With fromDialog
        // true, as from showErrorDialog, no reason is reported.
        val onError: (CommonError) -> Unit = { errorInfo ->
            val e = errorInfo.throwable
            // true when the failure still leads to SMS code entry
            var error = false

            AppLogger.logError(e)
            if (e is VKApiExecutionException && isCodeAlreadySent(e)) {
                // When the code was already sent, SMS entry still opens, using the original sid
                // and a null result because there is no fresh response.
                AuthFlowHelper.validateRouterInfo(
                    router,
                    VkValidateRouterInfo.EnterSmsCode(sid, fromDialog, isAuth, null, phoneMask)
                )
                // Setting this keeps the API error below from being reported for a flow that
                // continues.
                error = true
            } else if (notifyUser) {
                // The error goes through the common error handler, with showValidatePhoneError
                // passed as the lambda.
                errorInfo.showError {
                    showValidatePhoneError(e)
                }
            }

            if (!fromDialog && !error) onValidationError(VkPhoneValidationErrorReason.API)
        }
        subscribeToObservable(single, onSuccess, onError)
            .addTo(disposables)
    }

    override fun showLoader() {
        // Only the tracker is updated; no request is made.
        tracker.onLoaderShown()
    }

    override fun showRetryState(forceCheck: Boolean, retryDelay: Long?, notifyUser: Boolean) {
        // Both forceCheck and retryDelay are passed to checkPhoneValidation unchanged.
        var single = checkNotNull(SuperappBridgeRegistry.uiRouterBridge).getAuthApi().checkPhoneValidation(forceCheck, retryDelay)
        if (notifyUser) {
            single = view!!.wrapWithProgress(single)
        }

        val onSuccess: (VkAuthValidatePhoneCheckResponse) -> Unit = { response ->
            AppLogger.d("Phone validation check $response")
            showConfirmPhone(VkValidatePhoneInfo.fromCheckResponse(response), notifyUser)
        }

        val onError: (CommonError) -> Unit = { errorInfo ->
            val e = errorInfo.throwable
            AppLogger.logError(e)
            if (notifyUser) {
                errorInfo.showError { showValidatePhoneError(e) }
            }
            onValidationError(VkPhoneValidationErrorReason.API)
        }

        subscribeToSingle(single, onSuccess, onError)
            .addTo(disposables)
    }

    override fun showErrorDialog(info: ValidationDialogMetaInfo) {
        // Resends the code with progress shown and fromDialog true. disablePartial is set only
        // when the dialog's skipBehaviour is NOTHING.
        sendValidationCode(info.phoneMask, info.sid, true, true, info.isAuth, info.skipBehaviour.isNothing())
    }

}
