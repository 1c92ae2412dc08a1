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
import gm.CheckAccessRouter
import app.connect.SuperappBridgeRegistry
import jl.R
import kl.AuthInfo
import app.vk.apierror.CodeErrorDetails
import ml.Failure
import ml.ThrowableFailure
import ol.ErrorOptions

class CheckAccessPresenter(
    private val context: Context,
    private val view: PasswordCheckView,
    private val router: CheckAccessRouter
) : CheckAccessErrorHandler {

    /**
     * The view builds AuthInfo on first read, not when the presenter is constructed.
     */
    private val lazyAuthInfo = lazy { view.createAuthInfo() }
    override val authInfo: AuthInfo
        get() = lazyAuthInfo.value

    private var login: String? = null
    private var checkResponse: InitPasswordCheckResponse? = null
    private var disposables = pa0.b_2()

    fun clearDisposables() {
        disposables.b()
    }

    private fun processFailure(failure: Failure) {
        val throwable = failure.throwable
        failure.handle {
            val apiError = when (throwable) {
                is VKApiExecutionException -> {
                    throwable.g()
                }
                else -> {
                    null
                }
            }
            // Only API error code 15 gets the access-denied text. Any other code, or a throwable
            // that is not a VKApiExecutionException, gets the generic check-access error.
            if (apiError == 15) {
                view.showErrorText(context.getString(R.string.vk_auth_access_denied))
            } else {
                view.showErrorText(context.getString(R.string.vk_auth_check_access_error))
            }
        }
    }

    fun loadCheckAccess(structure: PasswordCheckInitStructure) {
        // `login` is taken from `title`, not from `structure.login`. This value is later sent to
        // checkAccess and passed as `sid` to openAccess.
        login = structure.title

        view.showUserInfo(structure.userName, structure.login, structure.avatarUrl)

        val uiBridge = SuperappBridgeRegistry.uiRouterBridge
        addTo(uiBridge.authApi.initPasswordCheck(login).subscribeSingle(
            onSuccess = {
                checkResponse = it
                when (it.accessFactor) {
                    // Only PASSWORD and SMS_CODE lead anywhere. Any other factor leaves the screen
                    // showing just the user info.
                    InitPasswordCheckResponse.AccessFactor.PASSWORD -> {
                        // ничего делать не нужно, показываем обычный ввод пароля
                        view.showPasswordInput()
                    }
                    InitPasswordCheckResponse.AccessFactor.SMS_CODE -> {
                        // This path opens the access check with isSmsRequested = false.
                        // requestSmsCode opens it with true after the SMS is initiated.
                        openAccessCheck(structure, isSmsRequested = false)
                    }
                    else -> {
                    }
                }
            },
            onError = {
                val apiError = (it.throwable as? VKApiExecutionException)?.g()
                view.showFailure(apiError, it)
            },
            errorOptions = ErrorOptions(onErrorDetails = { error ->
                val details = error.details as? CodeErrorDetails
                if (details != null) {
                    // Only errors that carry CodeErrorDetails are shown here, using their code.
                    // Other detail types produce nothing from this callback.
                    view.showFailure(details.code, ThrowableFailure(Throwable()))
                }
            })
        ), disposables)
    }

    fun openPassportRouter() {
        val authObject = SuperappBridgeRegistry.getAuth()
        val authString = authObject.getSignInfo().sign
        // If there is no sign, the passport screen is not opened and only a toast is shown.
        if (authString != null) {
            val simpleAuthModel = VkPassportRouterInfo(authString, null, VkAuthMetaInfo.EMPTY)
            router.openPassport(simpleAuthModel)
        } else {
            Toast.makeText(context, context.getString(R.string.vk_auth_validation_sign_is_empty), Toast.LENGTH_LONG).show()
        }
    }

    fun onForgotPassword() {
        router.openRestore(RestoreReason.ForgetPassword(null, null))
    }

    fun checkPassword(
        password: String,
        structure: PasswordCheckInitStructure
    ) {
        val uiBridge = SuperappBridgeRegistry.uiRouterBridge
        val result = uiBridge.authApi.checkAccess(
            password = password,
            login = login
        )
        val subscribeSingle = result
            .m { view.showLoading() }
            .o { view.dismissLoading() }
        addTo(subscribeSingle.subscribeSingle(
            onSuccess = { response ->
                if (checkResponse?.accessFactor2 == InitPasswordCheckResponse.AccessFactor2.SMS_CODE) {
                    requestSmsCode(structure)
                } else {
                    view.closeScreen()
                    SignUpLibrary.forEachListener { it.onMessage(response.message) }
                }
            },
            onError = {
                processFailure(it)
            },
            errorOptions = ErrorOptions(needShowError = { view.showErrorText(it.name) })
        ), disposables)
    }

    private fun openAccessCheck(structure: PasswordCheckInitStructure, isSmsRequested: Boolean) {
        // The check screen closes before the access route opens.
        view.closeScreen()
        router.openAccess(
            sid = login,
            passwordResetAllowed = structure.passwordResetAllowed,
            login = structure.login,
            isSmsRequested = isSmsRequested
        )
    }

    private fun requestSmsCode(structure: PasswordCheckInitStructure) {
        login = structure.title

        val uiBridge = SuperappBridgeRegistry.uiRouterBridge
        addTo(uiBridge.authApi.initPasswordCheckForFactor(login, InitPasswordCheckAccessFactor.SMS_CODE).subscribeSingle(
            onSuccess = {
                openAccessCheck(structure, isSmsRequested = true)
            },
            onError = {
                val apiError = (it.throwable as? VKApiExecutionException)?.g()
                view.showFailure(apiError, it)
            },
            errorOptions = ErrorOptions(onErrorDetails = { error ->
                val details = error.details as? CodeErrorDetails
                if (details != null) {
                    view.showFailure(details.code, ThrowableFailure(Throwable()))
                }
            })
        ), disposables)
    }
}
