/*
 * Drives the sign-up password step: it fills both fields from the auth context's saved password,
 * checks the input, and on submit stores the password and asks the router for the next screen. The
 * strong-password feature flag picks one of two modes. With the flag on, debounced text changes
 * start a remote strength check, and that check's response decides whether the button is enabled.
 * With the flag off, submit checks length and equality of the two fields locally. The check
 * subscription and the debounce subscription are both disposed in onDestroy.
 */
package com.vk.auth.enterpassword

import autherrors.AuthErrorMapper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.core.extensions.addTo
import com.vk.core.util.AppContextHolder
import com.vk.core.extensions.isActive
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.log.L as AppLogger
import com.vk.toggle.anonymous.SakFeatures
import autherror.AuthError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

open class EnterPasswordPresenter : BaseAuthPresenter<EnterPasswordView>() {

    private val signUpData get() = getAuthContext()
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    class PasswordIsTooShortException(private val minLength: Int) : IllegalStateException()
    class PasswordEqualityException : IllegalStateException()

    private val validator: PasswordChecker = PasswordChecker(signUpData)
    /**
     * Falls back to 8 when the auth context has no params or no minimum length.
     */
    private val minLength: Int = signUpData.params?.passwordMinLength ?: 8
    private var subscription: Disposable? = null
    /**
     * Set once a load error has been shown and cleared by any check response, so repeated load
     * errors show only one message.
     */
    private var checkingPassword = false
    /**
     * The text last sent for checking, compared with new input to skip duplicate requests and to
     * spot a stale check in flight.
     */
    private var checkedPassword: String? = null
    private var password: String = signUpData.getSavedPassword() ?: ""
    /**
     * Starts equal to password, so a saved password passes the equality check until the repeat
     * field is edited.
     */
    private var repeatedPassword: String = password

    val minimalPasswordLength: Int
        get() = minLength

    val isStrongPasswordEnabled: Boolean
        get() = SakFeatures.Type.FEATURE_STRONG_PASSWORD.isEnabled()

    override fun attachView(view: EnterPasswordView) {
        super.attachView(view)

        // Passing true pushes both saved values into the view; the later calls with false change
        // nothing on screen.
        updatePasswords(true)

        signUpData.phone?.let { getRouter().prefill(it, signUpData.sessionId != null) }
        // Typing "abc" quickly sends one check for "abc", not three, because of the 300 ms
        // debounce.
        val disposable = if (isStrongPasswordEnabled) {
            view.textChanges().debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { checkPassword(it.text.toString()) }
        } else {
            null
        }
        disposable?.addTo(disposables)
        // The button starts disabled in both modes; passportChanged or a passing check response
        // enables it.
        view.setButtonEnabled(false)
    }

    fun passportChanged(passport: String) {
        // In strong mode every edit disables the button, and only handleCheckResponse enables it
        // again.
        view?.setButtonEnabled(!isStrongPasswordEnabled && passport.isNotBlank())
        // A check still running for other text is cancelled so its late result cannot enable the
        // button for the new text.
        if (passport != checkedPassword) subscription?.dispose()
        password = passport
        updatePasswords(false)
    }

    fun repeatedPasswordChanged(repeatedPassword: String) {
        this.repeatedPassword = repeatedPassword
        updatePasswords(false)
    }

    fun submit() {
        // Strong mode skips the local length and equality checks and saves the password as typed.
        if (isStrongPasswordEnabled) {
            signUpData.updatePassword(password)
            getRouter().openNext(screen)
            return
        }
        when {
            // Length is tested before equality, so "abc" with repeat "abd" and a minimum of 8
            // reports too short, not a mismatch.
            password.length < minLength -> {
                view?.showMinLength(minLength)
                RegistrationFunnel.incorrectPassword()
                getRouter().showError(
                    screen, PasswordIsTooShortException(minLength)
                )
            }
            password != repeatedPassword -> {
                view?.showPasswordMismatch()
                RegistrationFunnel.incorrectPassword()
                getRouter().showError(
                    screen, PasswordEqualityException()
                )
            }
            else -> {
                signUpData.updatePassword(password)
                getRouter().openNext(screen)
            }
        }
    }

    override val screen: AuthStatSender.Screen = AuthStatSender.Screen.PASSWORD

    private fun checkPassword(passport: String) {
        // The same text is not re-sent while its request is active; once that request ends or is
        // disposed, the same text is checked again.
        if (checkedPassword == passport && subscription.isActive()) {
            return
        }
        // Empty text shows an error without sending any request.
        if (passport.isEmpty()) {
            view?.showEmptyPasswordError()
            return
        }

        subscription?.dispose()
        checkedPassword = passport
        subscription =
            subscribeSingleWithErrorHandling(
                validator.requestPasswordCheck(passport),
                ::handleCheckResponse,
                ::handleLoadError
            )
    }

    private fun handleCheckResponse(response: AccountCheckPasswordResponse) {
        checkingPassword = false
        // INVALID and ERROR return before the button is enabled; NORMAL, OK and any other level
        // fall through and enable it.
        when (response.securityLevel) {
            AccountCheckPasswordResponse.SecurityLevel.INVALID -> {
                view?.showInvalidPasswordError(response.securityMessage.orEmpty())
                return
            }
            AccountCheckPasswordResponse.SecurityLevel.NORMAL ->
                view?.showNormalSecurityHint(response.securityMessage.orEmpty())
            AccountCheckPasswordResponse.SecurityLevel.OK ->
                view?.showSecurityOk()
            AccountCheckPasswordResponse.SecurityLevel.ERROR -> {
                view?.showErrorMessage(response.securityMessage.orEmpty())
                return
            }
            else -> {}
        }
        view?.setButtonEnabled(true)
    }

    private fun handleLoadError(failure: AuthError) {
        val thr = failure.error
        // Logged on every failure, even when the message itself is suppressed.
        AppLogger.e(thr)
        failure.handleWith {
            // The error is shown once until the next successful check resets the flag
            if (!checkingPassword) {
                view?.showError(AuthErrorMapper.mapError(AppContextHolder.context, thr).text)
            }
            checkingPassword = true
        }
    }

    private fun updatePasswords(isCreate: Boolean) {
        if (isCreate) {
            view?.setPasswords(password, repeatedPassword)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This subscription is not part of disposables, so it must be disposed on its own.
        subscription?.dispose()
        disposables.dispose()
    }

    companion object
}
