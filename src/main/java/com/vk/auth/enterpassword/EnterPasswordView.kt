/*
 * Contract the presenter drives on the password screen: the view supplies text-change events for
 * the debounced strength check and receives error and hint messages, button state and the starting
 * field values.
 */
package com.vk.auth.enterpassword

import com.vk.auth.base.AuthView
import app.rxview.TextChangeEvent
import io.reactivex.rxjava3.core.Observable

interface EnterPasswordView : AuthView {

    fun textChanges(): Observable<TextChangeEvent>

    fun showPasswordMismatch()
    fun showNormalSecurityHint(message: String)
    fun showMinLength(minLength: Int)

    fun showEmptyPasswordError()
    fun showInvalidPasswordError(message: String)
    fun showErrorMessage(message: String)
    fun showError(message: String?)
    fun showSecurityOk()
    fun setButtonEnabled(isActive: Boolean)
    fun setPasswords(password: String, repeatedPassword: String)
}
