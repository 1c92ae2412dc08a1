/*
 * Runs a password access check. loadCheckAccess shows the account header and asks the auth API
 * which factor is needed: with PASSWORD the password input stays open, and with SMS_CODE the flow
 * goes straight to the access screen. checkPassword sends the entered password with the stored
 * session value. If the earlier init response named SMS as the second factor, it requests a code
 * and then opens the access screen; otherwise it closes the dialog and notifies SignUpLibrary
 * listeners. login and checkResponse are set by loadCheckAccess, so it must run before
 * checkPassword, and every subscription joins one CompositeDisposable.
 */
package com.vk.auth.ui.checkaccess

import android.content.Context
import android.widget.Toast
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPassportRouterInfo
import com.vk.core.extensions.addTo
import com.vk.superapp.api.dto.auth.InitPasswordCheckAccessFactor
import com.vk.superapp.api.dto.auth.InitPasswordCheckResponse
import com.vk.auth.commonerror.CommonErrorView
import app.connect.SuperappBridgeRegistry
import com.vk.tv.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.error.model.ErrorModel.ErrorInfo
import com.vk.auth.commonerror.CommonError

internal class CheckAccessPresenter(
    private val context: Context,
    private val view: PasswordCheckView,
    private val router: CheckAccessRouter
) : CheckAccessErrorHandler {

    /**
     * The view is the common error view of the check, read on first use, not when the presenter is constructed.
     */
    private val lazyAuthInfo = lazy { view }
    override fun commonErrorView(): CommonErrorView = lazyAuthInfo.value

    /**
     * Session id used as `sid`; it stays null until loadCheckAccess runs, so an earlier
     * checkPassword would send null.
     */
    private var login: String? = null
    /**
     * Last init response. checkPassword reads accessFactor2 from it, and while it is null no SMS
     * step follows the password.
     */
    private var checkResponse: InitPasswordCheckResponse? = null
    private var disposables = CompositeDisposable()

    fun clearDisposables() {
        // clear() cancels running requests but keeps the container usable, so later calls can
        // still add subscriptions to it.
        disposables.clear()
    }

    /**
     * Maps only password-check failures to an inline message under the password field.
     */
    private fun processFailure(failure: CommonError) {
        val throwable = failure.throwable
        failure.showError {
            val apiError = when (throwable) {
                is VKApiExecutionException -> {
                    throwable.code
                }
                else -> {
                    null
                }
            }
            // API code 15 shows the access-denied text. Any other code, or a throwable that is not
            // a VKApiExecutionException (apiError null), shows the generic check-access error; for
            // example, code 5 gives the generic text.
            if (apiError == 15) {
                view.showPasswordError(context.getString(R.string.vk_auth_access_denied))
            } else {
                view.showPasswordError(context.getString(R.string.vk_auth_check_access_error))
            }
        }
    }

    fun loadCheckAccess(structure: PasswordCheckInitStructure) {
        // `login` is taken from `sessionId`, not from `structure.login`. This value is later sent to
        // checkAccess and passed as `sid` to openAccess.
        login = structure.sessionId

        // The header is filled before the request, so the account is visible while the factor is
        // loading.
        view.showInfo(structure.title, structure.login, structure.avatarUrl)

        val uiBridge = SuperappBridgeRegistry.ui()
        // No factor is passed here; the response's accessFactor alone picks the next step.
        subscribeSingleWithErrorHandling(uiBridge.getAuthApi().initPasswordCheck(login, null),
            onSuccess = {
                checkResponse = it
                when (it.accessFactor) {
                    InitPasswordCheckResponse.AccessFactor.PASSWORD -> {
                        // ничего делать не нужно, показываем обычный ввод пароля
                        view.showProgressState()
                    }
                    // SMS access skips password entry entirely; isSmsRequested is false because
                    // this presenter has not asked for a code yet.
                    InitPasswordCheckResponse.AccessFactor.SMS_CODE -> {
                        openAccessCheck(structure, isSmsRequested = false)
                    }
                    else -> {
                    }
                }
            },
            onError = {
                val apiError = (it.throwable as? VKApiExecutionException)?.code
                view.showErrorState(apiError, ErrorInfo("", it.throwable.message.orEmpty()))
            }
        ).addTo(disposables)
    }

    /**
     * Navigation needs the current auth secret; without it only a toast is shown and the router is
     * not called.
     */
    fun openPassportRouter() {
        val authObject = SuperappBridgeRegistry.auth().getAuth()
        val authString = authObject.secret
        if (authString != null) {
            val simpleAuthModel = VkPassportRouterInfo(authString, null, VkAuthMetaInfo.empty)
            router.openPassport(simpleAuthModel)
        } else {
            Toast.makeText(context, context.getString(R.string.vk_auth_validation_sign_is_empty), Toast.LENGTH_LONG).show()
        }
    }

    fun onForgotPassword() {
        router.openRestore(RestoreReason.ForgetPassword(null, null))
    }

    /**
     * Relies on login and checkResponse from a prior loadCheckAccess call.
     */
    fun checkPassword(
        password: String,
        structure: PasswordCheckInitStructure
    ) {
        val uiBridge = SuperappBridgeRegistry.ui()
        val result = uiBridge.getAuthApi().checkAccess(
            password,
            login
        )
        // doFinally runs on success, error or disposal, so hideLoading also runs when
        // clearDisposables cancels the request.
        val subscribeSingle = result
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
        subscribeSingleWithErrorHandling(subscribeSingle,
            onSuccess = { response ->
                if (checkResponse?.accessFactor2 == InitPasswordCheckResponse.AccessFactor2.SMS_CODE) {
                    // The password was accepted but a second factor is required, so an SMS code is
                    // requested before the access screen opens.
                    requestSmsCode(structure)
                } else {
                    // The dialog closes first, then response.result goes to each registered
                    // SignUpLibrary listener.
                    view.dismissDialog()
                    SignUpLibrary.forEachListener { it.onMessage(response.result) }
                }
            },
            onError = {
                processFailure(it)
            }
        ).addTo(disposables)
    }

    /**
     * sid is the session id, while login is the display login from the structure; the two are
     * separate values.
     */
    private fun openAccessCheck(structure: PasswordCheckInitStructure, isSmsRequested: Boolean) {
        view.dismissDialog()
        router.openAccess(
            sid = login,
            passwordResetAllowed = structure.passwordResetAllowed,
            login = structure.login,
            isSmsRequested = isSmsRequested
        )
    }

    private fun requestSmsCode(structure: PasswordCheckInitStructure) {
        // Resets login to the same sessionId that loadCheckAccess stored, so the SMS init uses the
        // current structure's session.
        login = structure.sessionId

        val uiBridge = SuperappBridgeRegistry.ui()
        // Asks explicitly for the SMS factor; only on success is the access screen opened, with
        // isSmsRequested true.
        subscribeSingleWithErrorHandling(uiBridge.getAuthApi().initPasswordCheck(login, InitPasswordCheckAccessFactor.SMS_CODE),
            onSuccess = {
                openAccessCheck(structure, isSmsRequested = true)
            },
            onError = {
                val apiError = (it.throwable as? VKApiExecutionException)?.code
                view.showErrorState(apiError, ErrorInfo("", it.throwable.message.orEmpty()))
            }
        ).addTo(disposables)
    }
}
