/*
 * Actions the fullscreen password screen forwards from user input, plus a password validity check
 * used when the progress state changes.
 */
package com.vk.auth.fullscreenpassword

import com.vk.auth.base.AuthPresenter

interface FullscreenPasswordPresenter : AuthPresenter<FullscreenPasswordView> {
    fun attachView(view: FullscreenPasswordView)
    fun onNextClick()
    fun onBackPressed()
    fun onForgotPasswordClick()
    fun onPasswordChanged(password: String)

    fun isPasswordValid(): Boolean
}
