package com.vk.auth.ui.password.askpassword

import com.vk.auth.commonerror.CommonErrorHandler
import com.vk.auth.commonerror.CommonErrorView

/**
 * Implementers must also provide every CommonErrorView method.
 */
interface AskPasswordView : CommonErrorView {
    fun hideLoader()
    fun showLogin(login: String)
    fun showPasswordPrompt(login: String, phone: String, sid: String, showForgotPasswordButton: Boolean)
    fun showPhone(phone: String)
    /** The password views take the focus themselves when their sheet opens. */
    fun showFocus() = Unit
    fun onBack()
    fun showSkipButton()
    fun showContinueButton()

    /** Asks whether the shown account is not the user's (the not-my-account sheet). */
    fun showForgotButton()

    fun createErrorHandler(): CommonErrorHandler
}
