/*
 * Rendering calls the presenter makes on the fullscreen password screen: login text, password
 * states, the next button and closing the screen.
 */
package com.vk.auth.fullscreenpassword

import com.vk.auth.base.AuthView

interface FullscreenPasswordView : AuthView {
    fun finishScreen()
    fun setNextButtonEnabled(enabled: Boolean)
    fun showLoginInfo(login: String, canChangePassword: Boolean)
    fun showPasswordVisible()
    fun showPasswordError()
    fun showPasswordHidden()
    fun setPassword(password: String)
}
