/*
 * Drives the existing-profile screen: it holds the typed password and keeps the view's continue
 * button and error state in step with it. On continue it starts authentication either by phone
 * session id or by login and password. Switching account drops the stored session id and opens
 * sign-up with the known profile.
 */
package com.vk.auth.existingprofile

import authcallbacks.AuthCallbacks
import authresult.AuthResult
import authui.R
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.RestoreReason
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.screendata.VkExistingProfileScreenData
import com.vk.superapp.api.states.VkAuthState
import com.vk.registration.funnels.RegistrationFunnel

open class ExistingProfilePresenter(data: VkExistingProfileScreenData) : BaseAuthPresenter<ExistingProfileView>() {

    override val screen = AuthStatSender.Screen.EXISTING_PROFILE

    private val login = data.login
    private val isJalsaVelAllowed = data.askPassword
    private val profileInfo = data.authProfileInfo
    private val isByPhone = data.canSkipPassword

    private var password = ""

    override fun onLoadFailed() {
        view?.showError(getString(R.string.vk_auth_unknown_error))
    }

    override fun attachView(view: ExistingProfileView) {
        super.attachView(view)
        // A saved password updates the state first; updateView(true) then writes the login and
        // password into the view.
        getAuthContext().getSavedPassword()?.let(::setPassword)
        updateView(true)
    }

    open fun onForgotPassword() {
        getRouter().openRestore(RestoreReason.ForgetPassword(login, getAuthContext().getSid()))
    }

    fun continueLogin() {
        RegistrationFunnel.authStart()

        val sid = getAuthContext().getSid()
        val needSave = true
        val firstAuthState: VkAuthState
        val jalsaVelSource: JalsaVelSource
        // Example: a password of "  " with canSkipPassword true takes the phone branch, while an
        // empty password with canSkipPassword false still goes by login with that empty password.
        if (password.isBlank() && isByPhone) {
            firstAuthState = VkAuthState.byPhoneSid(sid, login, needSave)
            jalsaVelSource = JalsaVelSource.BY_PHONE
        } else {
            firstAuthState = VkAuthState.byLogin(login, password, sid)
            jalsaVelSource = JalsaVelSource.BY_LOGIN
        }

        startAuth(
            firstAuthState = firstAuthState,
            nextStep = BaseAuthPresenter.DefaultNextStep(),
            metaInfo = getAuthContext().getAuthMetaInfo().copy(
                authSource = jalsaVelSource
            ),
            callback = AuthCallbacks(
                onFailAuth = ::deliverError
            )
        )

    }

    fun switchAccount() {
        RegistrationFunnel.noUserAccountTap()

        val sid = getAuthContext().getSid()
        if (sid != null) {
            getSidStore().remove(sid)
        }

        getSignUpRouter().openSignUp(profileInfo, login, getSignUpSource())
    }

    fun setPassword(password: String) {
        this.password = password
        updateView(false)
    }

    /**
     * Only attachView forces setCredentials, and typing calls updateView(false), since pushing
     * text back into the field would fire its watcher again. Loading is true, which disables
     * continue, when askPassword is set and the password is empty: "" gives disabled and "a" gives
     * enabled.
     */
    fun updateView(force: Boolean) {
        if (force) {
            view?.setCredentials(login, password)
        }
        view?.clearError()
        view?.setLoading(isJalsaVelAllowed && password.isEmpty())
    }

    private fun deliverError(result: AuthResult.Failure) {
        view?.showError(result.errorText)
    }
}
