/*
 * Commands a presenter sends to the login screen: set or clear error states, fill the login, list
 * OAuth services, ask for confirmation, and toggle loading or blocked controls.
 */
package com.vk.auth.init.login

import com.vk.auth.base.AuthView
import com.vk.auth.oauth.VkOAuthService

internal interface LoginView : AuthView {
    fun setOAuthServices2(services: List<VkOAuthService>)
    fun hideKeyboard()
    fun setLogin(login: String)
    fun showLoginFormError()
    fun showConfirmDialog(onConfirm: () -> Unit, onCancel: () -> Unit)
    fun showIncorrectLoginError()
    fun hideError()
    fun showEmptyLoginError()
    fun setControlsBlocked(blocked: Boolean)
    fun setLoading(loading: Boolean)
}
