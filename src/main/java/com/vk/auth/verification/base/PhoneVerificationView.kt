/*
 * Declares a presenter for a phone verification screen that is bound to a CodeVerificationView
 * subtype V and reports the PHONE_CODE screen to stats unless overridden.
 */
package com.vk.auth.verification.base

import com.vk.auth.base.AuthPresenter
import com.vk.auth.main.AuthStatSender

interface PhoneVerificationView<V : CodeVerificationView> : AuthPresenter<V> {
    fun attachView(view: V)
    fun showCodeScreen()
    fun setLoading(isLoading: Boolean)
    fun isResendEnabled(): Boolean
    fun hideContent()
    fun showPhone(phone: String)
    fun showEmail(email: String)

    fun getAuthScreen(): AuthStatSender.Screen = AuthStatSender.Screen.PHONE_CODE
}
