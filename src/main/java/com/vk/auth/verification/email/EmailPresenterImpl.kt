/*
 * Drives email code verification over the auth API reached through the router bridge. Resends run
 * inside setLoading and may replace the stored phone, which later code confirmations then send.
 * Both requests show progress and register their subscriptions as disposables. A confirmed code
 * passes to onValidationSuccess, which saves the sign-up session id and the response params in the
 * shared sign-up data holder.
 */
package com.vk.auth.verification.email

import android.content.Context
import android.os.Bundle
import app.result.ResultBase
import apierrors.VkApiErrors
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.verification.base.BaseCodeCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.VkAuthConfirmResponse
import app.connect.SuperappBridgeRegistry
import autherror.AuthError
import errorconfig.ErrorConfig
import io.reactivex.rxjava3.core.Observable

internal class EmailPresenterImpl(
        context: Context,
        codeState: CodeState,
        savedInstanceState: Bundle?,
        private var phone: String?,
        checkPresenterInfo: CheckPresenterInfo
) : BaseCodeCheckPresenter<EmailView>(codeState, savedInstanceState, checkPresenterInfo), EmailPresenter {

    private val ctx = context

    override fun setLoading(isLoading: Boolean) {
        super.setLoading(isLoading)
        // Besides the base loading change, every call starts a resend request. A successful result
        // always becomes an EmailWait state, which onSuccess applies.
        addDisposable(SuperappBridgeRegistry.routerBridge.getAuthApi().resendValidationCode(phone)
                .doOnNext { newPhone: String ->
                    phone = newPhone
                }
                .flatMap(ResendStateMapper)
                .onErrorResumeNext f@{ e: Throwable ->
                    // Known API errors while already waiting keep the email wait state
                    if (e !is VKApiExecutionException || !VkApiErrors.isResendLimitError(e) || codeState.getPrevState() !is CodeState.EmailWait) return@f Observable.error(e)
                    // Recovery happens only for a resend-limit API error when the previous state
                    // was already EmailWait. Any other error reaches ErrorDismisser.
                    Observable.just(CodeState.EmailWait())
                }
                .withProgress()
                .subscribeWithErrorHandling(
                        onSuccess = {
                            applyStateTo(CodeState.EmailWait())
                            startCountdown()
                            stopCountdown()
                        },
                        onError = ErrorDismisser
                )
        )
    }

    override fun onValidationSuccess(response: VkAuthConfirmResponse) {
        super.onValidationSuccess(response)
        val signUpScreenData = getCheckPresenterInfo() as? CheckPresenterInfo.SignUp
        // This becomes null unless the presenter info is SignUp and its screen data is the Email
        // variant.
        SignUpLibrary.getDataHolder().sessionId = (signUpScreenData?.screenData as? VerificationScreenData.Email)?.sid
        SignUpLibrary.getDataHolder().params = response.params
    }

    override fun submitCode(code: String) {
        super.submitCode(code)
        // Confirm errors go to onValidationError with the current phone. Action-blocked results go
        // to handleCodeResult instead.
        addDisposable(this.subscribeWithConfig(
                observable = SuperappBridgeRegistry.routerBridge.getAuthApi()
                        .confirmValidationCode(phone, code).withProgress(),
                successAction = { ad -> onValidationSuccess(ad) },
                errorActionWithErrorsHandling = { error -> onValidationError(phone, error) },
                config = ErrorConfig(actionBlockedAction = { r -> handleCodeResult(r) })
        )
        )
    }

    private fun handleCodeResult(result: ResultBase.EmptyResult) {
        // Shows the result name as the error text and clears the entered code.
        view?.showCustomError(result.name, clearCode = true)
    }

    /**
     * Ignores the returned string and emits a single fresh EmailWait.
     */
    private object ResendStateMapper : (String) -> Observable<CodeState.EmailWait> {
        override fun invoke(response: String): Observable<CodeState.EmailWait> {
            return Observable.just(CodeState.EmailWait())
        }
    }

    private object ErrorDismisser : (AuthError) -> Unit {
        override fun invoke(reaction: AuthError) {
            reaction.dismiss()
        }
    }
}
