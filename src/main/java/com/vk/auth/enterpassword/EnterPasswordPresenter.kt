package com.vk.auth.enterpassword

import cm.AuthErrorMapper
import com.vk.auth.base.BaseAuthPresenter as AuthBasePresenter
import com.vk.auth.main.AuthStatSender
import com.vk.core.extensions.addTo
import com.vk.core.extensions.isActive
import com.vk.registration.funnels.RegistrationFunnel
import com.vk.superapp.api.dto.account.AccountCheckPasswordResponse
import com.vk.log.L as AppLogger
import com.vk.toggle.anonymous.SakFeatures
import ml.Failure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as b_2
import io.reactivex.rxjava3.disposables.Disposable as c_2
import java.util.concurrent.TimeUnit

open class EnterPasswordPresenter : AuthBasePresenter<EnterPasswordView>() {

    class PasswordIsTooShortException(private val minLength: Int) : IllegalStateException()
    class PasswordEqualityException : IllegalStateException()

    private val validator: PasswordChecker = PasswordChecker(signUpData)
    /**
     * Falls back to 8 when the sign-up params give no minimum length.
     */
    private val minLength: Int = signUpData.signUpParams?.passwordMinLength ?: 8
    private var subscription: c_2? = null
    private var checkingPassword = false
    /**
     * Starts from the saved password, or empty if none. The repeat starts equal to it so both
     * fields are prefilled the same way.
     */
    private var password: String = signUpData.savedPassword ?: ""
    private var repeatedPassword: String = password

    val minimalPasswordLength: Int
        get() = minLength

    val isStrongPasswordEnabled: Boolean
        get() = SakFeatures.Type.FEATURE_STRONG_PASSWORD.isEnabled()

    override fun attachView(view: EnterPasswordView) {
        super.attachView(view)

        updatePasswords(true)

        signUpData.phone?.let { router.prefill(it, signUpData.sessionId != null) }
        // Live server checks are wired only when the strong-password feature is on; otherwise no
        // text-change subscription exists.
        val disposable = if (isStrongPasswordEnabled) {
            view.textChanges().v(300L, TimeUnit.MILLISECONDS)
                .u0(b_2.e())
                .Q0 { checkPassword(it.d().toString()) }
        } else {
            null
        }
        disposable?.addTo(disposables)
        // The button starts disabled. In strong mode only a check response other than INVALID or
        // ERROR enables it.
        view.setButtonEnabled(false)
    }

    fun passportChanged(passport: String) {
        // In strong mode typing never enables the button; that is left to handleCheckResponse.
        view?.setButtonEnabled(!isStrongPasswordEnabled && passport.isNotBlank())
        password = passport
        updatePasswords(false)
    }

    fun repeatedPasswordChanged(repeatedPassword: String) {
        this.repeatedPassword = repeatedPassword
        updatePasswords(false)
    }

    fun submit() {
        // Strong mode skips the length and repeat checks, because the server check already gated
        // the button.
        if (isStrongPasswordEnabled) {
            interactor.savePassword(password, signUpInfo)
            router.openNext(getScreen())
            return
        }
        when {
            password.length < passwordConfig.minLength -> {
                view?.showMinLength(passwordConfig.minLength)
                RegistrationFunnel.incorrectPassword()
                router.showError(
                    getScreen(), PasswordIsTooShortException(passwordConfig.minLength)
                )
            }
            password != repeatedPassword -> {
                view?.showPasswordMismatch()
                RegistrationFunnel.incorrectPassword()
                router.showError(
                    getScreen(), PasswordEqualityException()
                )
            }
            else -> {
                interactor.savePassword(password, signUpInfo)
                router.openNext(getScreen())
            }
        }
    }

    override fun getScreen(): AuthStatSender.Screen = AuthStatSender.Screen.PASSWORD

    private fun checkPassword(passport: String) {
        // A request is not repeated for the same text while one is still active.
        if (password == passport && subscription.isActive()) {
            return
        }
        if (passport.isEmpty()) {
            view?.showEmptyPasswordError()
            return
        }

        subscription?.b()
        subscription =
            subscribe(
                validator.requestPasswordCheck(passport),
                ::handleCheckResponse,
                ::handleLoadError
            )
    }

    private fun handleCheckResponse(response: AccountCheckPasswordResponse) {
        // Clearing the flag lets the next load error be shown again.
        checkingPassword = false
        // INVALID and ERROR return early and leave the button as it was. NORMAL, OK and unknown
        // levels enable it.
        when (response.securityLevel) {
            AccountCheckPasswordResponse.SecurityLevel.INVALID -> {
                view?.showInvalidPasswordError(response.message.orEmpty())
                return
            }
            AccountCheckPasswordResponse.SecurityLevel.NORMAL ->
                view?.showNormalSecurityHint(response.message.orEmpty())
            AccountCheckPasswordResponse.SecurityLevel.OK ->
                view?.showSecurityOk()
            AccountCheckPasswordResponse.SecurityLevel.ERROR -> {
                view?.showErrorMessage(response.message.orEmpty())
                return
            }
            else -> {}
        }
        view?.setButtonEnabled(true)
    }

    private fun handleLoadError(failure: Failure) {
        val thr = failure.throwable
        AppLogger.e(thr)
        failure.handleDefault {
            // The error is shown once until the next successful check resets the flag
            if (!checkingPassword) {
                view?.showError(AuthErrorMapper.mapError(context, thr).message)
            }
            checkingPassword = true
        }
    }

    private fun updatePasswords(isCreate: Boolean) {
        // Only the first attach pushes the stored values into the view; later edits come from the
        // view.
        if (isCreate) {
            view?.setPasswords(password, repeatedPassword)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.b()
    }

    companion object
}
