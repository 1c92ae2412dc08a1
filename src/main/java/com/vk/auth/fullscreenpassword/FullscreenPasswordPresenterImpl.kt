package com.vk.auth.fullscreenpassword

import com.vk.auth.base.BaseAuthPresenter

/**
 * Shows the login and the password of [data]; the typed password must match it to go on, a wrong
 * one shows the error with the forgot button.
 */
class FullscreenPasswordPresenterImpl(private val data: FullscreenPasswordData) :
    BaseAuthPresenter<FullscreenPasswordView>(), FullscreenPasswordPresenter {

    private var password = data.password

    override fun attachView(view: FullscreenPasswordView) {
        super.attachView(view)
        view.showLoginInfo(data.login, data.canChangePassword)
        view.setPassword(password)
        if (data.passwordVisible) view.showPasswordVisible() else view.showPasswordHidden()
        view.setNextButtonEnabled(isPasswordValid())
    }

    override fun onNextClick() {
        if (password == data.password) view?.finishScreen() else view?.showPasswordError()
    }

    override fun onBackPressed() {
        view?.finishScreen()
    }

    override fun onForgotPasswordClick() {
        view?.finishScreen()
    }

    override fun onPasswordChanged(password: String) {
        this.password = password
        view?.setNextButtonEnabled(isPasswordValid())
    }

    override fun isPasswordValid(): Boolean = password.isNotBlank()
}
