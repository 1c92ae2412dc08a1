package com.vk.auth.ui.password.askpassword

import apierror.ApiErrorViewDelegate
import apierror.CommonApiErrorViewDelegate
import android.view.View

/**
 * The presenter's view contract on a password view: the user as the password prompt, no user as
 * the prompt hidden; loading on the continue button, an error as the error text.
 */
internal class AskPasswordViewContract(private val view: AskPasswordView) : AskPasswordContract {

    override fun showUser(name: String?, phone: String?, avatarUrl: String?, visible: Boolean) =
        view.showPasswordPrompt(name.orEmpty(), phone.orEmpty(), avatarUrl.orEmpty(), visible)

    override fun hideUser() = view.showContinueButton()

    override fun showLoading(loading: Boolean) = if (loading) view.showSkipButton() else view.onBack()

    override fun showError(message: String) = view.showLogin(message)

    override fun hideError() = view.hideLoader()

    override fun createCommonApiErrorViewDelegate(): ApiErrorViewDelegate =
        CommonApiErrorViewDelegate((view as View).context)
}

/**
 * The presenter's host on the activity's navigator: "not my account" first asks in the view's
 * sheet, a confirmed one and the end of the screen finish the activity.
 */
internal class AskPasswordNavigatorActions(
    private val view: AskPasswordView,
    private val navigator: AskPasswordNavigator?,
) : AskPasswordActions {

    override fun onNotMyAccountConfirmed() {
        navigator?.finish()
    }

    override fun onNotMyAccountCancelled() = view.showForgotButton()

    override fun onForgotPasswordRequested() {
        navigator?.showForgotPassword()
    }

    override fun finish() {
        navigator?.finish()
    }
}
