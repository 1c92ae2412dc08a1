/*
 * Drives the check-access code flow. Each setLoading call asks the superapp auth API to start a
 * password check, and on success applies a fresh CheckAccess state with the current time and
 * default delay. submitCode sends the code with the SAT token from Validation info. On success,
 * the result goes to every SignUpLibrary listener via onMessage before the view closes. Init
 * failures are mapped and shown on the view; check failures use the error's default display.
 */
package com.vk.auth.verification.checkaccess

import android.os.Bundle
import autherrors.AuthErrorMapper
import autherror.AuthError
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.verification.base.BaseCodeCheckPresenter
import com.vk.auth.verification.base.CheckPresenterInfo
import com.vk.auth.verification.base.CodeState
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.log.L as AppLogger
import app.connect.SuperappBridgeRegistry

class CheckAccessPresenterImpl(
    state: CodeState,
    savedInstanceState: Bundle?,
    private val accessToken: String,
    info: CheckPresenterInfo,
    private val phoneMask: String? = null,
    private val requestAccessTokenPackage: Boolean = false
) : BaseCodeCheckPresenter<CheckAccessView>(state, savedInstanceState, info), CheckAccessPresenter {

    override fun setLoading(isLoading: Boolean) {
        super.setLoading(isLoading)
        // A new request starts on every call, whether isLoading is true or false. The subscription
        // is tracked through addDisposable.
        addDisposable(
            subscribeWithErrorHandling(
                SuperappBridgeRegistry.superappApi().auth().initPasswordCheck(
                    phoneMask,
                    if (requestAccessTokenPackage) InitPasswordCheckAccessFactor.SMS_CODE else null
                ),
                {
                    // Records the current time together with CodeState.defaultDelay() as the new
                    // CheckAccess state.
                    applyStateTo(
                        CodeState.CheckAccess(
                            System.currentTimeMillis(),
                            CodeState.defaultDelay()
                        )
                    )
                },
                {
                    // Kept in a local so the mapping inside handleWith works on this error.
                    val ex = it.error
                    it.handleWith {
                        val info = AuthErrorMapper.mapError(context, ex)
                        view?.showError(info)
                    }
                }
            )
        )
    }

    override fun submitCode(code: String) {
        super.submitCode(code)

        AppLogger.d("useCode, info=" + info)
        // Null when info is not Validation; checkAccess is then called with a null satToken.
        val validatedCredentials = (info as? CheckPresenterInfo.Validation)?.satToken
        addDisposable(
            subscribeWithErrorHandling(
                SuperappBridgeRegistry.superappApi().auth().checkAccess(
                    code,
                    satToken = validatedCredentials
                ),
                {
                    // Listeners receive the result before closeScreen runs, so they are notified
                    // before the activity finishes.
                    SignUpLibrary.forEachListener { callbackSignUp -> callbackSignUp.onMessage(it.result) }
                    view?.closeScreen()
                },
                DismissErrorAction
            )
        )
    }

    /**
     * Shared stateless handler that leaves failed checks to the error's default display.
     */
    private object DismissErrorAction : (AuthError) -> Unit {
        override fun invoke(it: AuthError) = it.showDefault()
    }
}
