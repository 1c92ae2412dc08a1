/*
 * Actions the login screen sends to its presenter: clicks, login text changes, the fast-login
 * check and OAuth service picks.
 */
package com.vk.auth.init.login

import com.vk.auth.base.AuthPresenter
import com.vk.auth.oauth.VkOAuthService

internal interface LoginPresenter : AuthPresenter<LoginView> {
    fun attachView(view: LoginView)
    fun onSkipClick()
    fun onSignUpClick()
    fun onLoginClick()
    fun setLogin(login: String)
    fun isFastLoginAvailable(): Boolean

    fun onOAuthServiceSelected(service: VkOAuthService)
}
