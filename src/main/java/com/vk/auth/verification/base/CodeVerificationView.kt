/*
 * Declares the screen contract for entering a verification code: the view streams code text
 * changes and shows the email or phone mask, code state, errors and progress.
 */
package com.vk.auth.verification.base

import com.vk.auth.base.AuthView
import io.reactivex.rxjava3.core.Observable
import app.rxview.TextChangeEvent
import autherrors.AuthErrorMapper

interface CodeVerificationView : AuthView {
    fun getCodeInput(): Observable<TextChangeEvent>

    fun showEmail(email: String)
    fun showPhoneMask(phoneMask: String)
    fun showCodeState(codeState: CodeState)
    fun setCodeInputEnabled(enabled: Boolean)
    fun onCodeSent()
    fun clearCodeInput()

    fun showCodeInput()
    fun showSmsSent()

    /**
     * Both flags default to false, and showError relies on this by passing only the text.
     */
    fun showCustomError(errorMessage: String, clearCode: Boolean = false, reportToMetrics: Boolean = false)

    fun hideProgress()

    /** A mapped auth error is shown as a custom error with its text. */
    fun showError(error: AuthErrorMapper.MappedError) = showCustomError(error.text)
}
