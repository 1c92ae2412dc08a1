package com.vk.auth.ui.password.askpassword

import com.vk.auth.commonerror.CommonErrorView

/**
 * Implementers must also provide every CommonErrorView method.
 */
interface AskPasswordView : CommonErrorView {
    fun hideLoader()
    fun showLogin(login: String)
    fun showPasswordPrompt(login: String, phone: String, sid: String, showForgotPasswordButton: Boolean)
    fun showPhone(phone: String)
    fun showFocus()
    fun onBack()
    fun showSkipButton()
    fun showContinueButton()
}
