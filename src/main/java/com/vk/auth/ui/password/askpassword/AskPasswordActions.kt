/*
 * Lets the presenter hand account, password-recovery and close decisions to its host.
 */
package com.vk.auth.ui.password.askpassword

interface AskPasswordActions {
    fun onNotMyAccountConfirmed()
    fun onNotMyAccountCancelled()
    fun onForgotPasswordRequested()
    fun finish()
}
