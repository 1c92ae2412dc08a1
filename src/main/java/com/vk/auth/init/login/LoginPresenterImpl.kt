/*
 * Presenter of the login screen. attachView may prefill the view from stored credentials, and
 * setLogin keeps the typed text. onLoginClick either shows one of three errors or passes the text
 * as a phone number to the sign-up router. Skip and OAuth choices go to the sign-up listeners.
 */
package com.vk.auth.init.login

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.internal.AuthInternalProvider
import com.vk.auth.main.ExtendedSignUpCallbacks
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.oauth.VkOAuthService
import com.vk.core.util.AppContextHolder

/**
 * The login screen: prefills the login from the saved credentials, checks the typed login and
 * goes on with a phone number to the sign-up router's phone screen.
 */
internal class LoginPresenterImpl(
    private val credentialsLoader: CredentialsManager.CredentialsLoader?
) : BaseAuthPresenter<LoginView>(), LoginPresenter {

    private var login = ""

    override fun attachView(view: LoginView) {
        super.attachView(view)
        // The loader is asked only while nothing has been typed; the loaded username goes to the
        // view, not into login.
        if (login.isEmpty()) {
            credentialsLoader?.load(REQUEST_CODE_CREDENTIALS, { credentials ->
                this.view?.setLogin(credentials.username)
            }, { })
        }
    }

    override fun setLogin(login: String) {
        this.login = login
        view?.hideError()
    }

    override fun onLoginClick() {
        val typed = login.trim()
        when {
            typed.isEmpty() -> view?.showEmptyLoginError()
            typed.any { it.isLetter() || it == '@' } -> view?.showLoginFormError()
            // Needs at least 7 digits and no characters other than digits and "+-() " with space:
            // "+7 (999) 123" passes with 7 digits, while "12-34" fails with 4.
            typed.count { it.isDigit() } < MIN_PHONE_DIGITS || typed.any { !it.isDigit() && it !in PHONE_SIGNS } ->
                view?.showIncorrectLoginError()
            else -> {
                view?.hideKeyboard()
                SignUpLibrary.getRouter().openEnterPhone(phone = typed)
            }
        }
    }

    override fun onSignUpClick() {
        SignUpLibrary.getRouter().openEnterPhone()
    }

    override fun onSkipClick() {
        // On confirm, extended listeners get onSkipLogin and all other listeners get onSkip.
        view?.showConfirmDialog(
            onConfirm = { SignUpLibrary.forEachListener { (it as? ExtendedSignUpCallbacks)?.onSkipLogin() ?: it.onSkip() } },
            onCancel = { }
        )
    }

    /** True when there are saved accounts to sign in to at once. */
    override fun isFastLoginAvailable(): Boolean =
        AuthInternalProvider.accountsRepository?.loadUsersSync(AppContextHolder.context)?.isNotEmpty() == true

    override fun onOAuthServiceSelected(service: VkOAuthService) {
        SignUpLibrary.forEachListener { (it as? ExtendedSignUpCallbacks)?.onOAuthServiceSelected(service) }
    }

    private companion object {
        const val REQUEST_CODE_CREDENTIALS = 23423
        const val MIN_PHONE_DIGITS = 7
        const val PHONE_SIGNS = "+-() "
    }
}
