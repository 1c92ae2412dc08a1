/*
 * Declares the navigation callbacks that a password screen can call.
 */
package com.vk.auth.ui.password.askpassword

interface AskPasswordNavigator {
    fun showProgress()
    fun finish()
    fun showForgotPassword()
    fun showSoftKeyboard()
    fun onPasswordReset()
}
