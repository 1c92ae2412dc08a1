package com.vk.auth.verification.base

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.rxview.TextChangeEvent
import app.rxview.TextViewObservable
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import io.reactivex.rxjava3.core.Observable

/**
 * The code input the code-check screens share (BaseFragment2 as a screen, BaseVerificationBottomSheet
 * as a sheet): where the code went, the input, its error and the progress, added under the
 * screen's own content, and what CodeVerificationView shows in them.
 */
class CodeInputViews : CodeInput {

    private var infoView: TextView? = null
    private var codeInput: EditText? = null
    private var errorView: TextView? = null
    private var progressView: ProgressBar? = null

    /** Takes the code the user confirms on the keyboard. */
    var onSubmit: ((String) -> Unit)? = null

    /** Adds the views to [root]. */
    fun addTo(root: LinearLayout) {
        val context = root.context
        infoView = TextView(context).also(root::addView)
        codeInput = EditText(context).also(root::addView).apply {
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener { v, _, _ -> onSubmit?.invoke(v.text.toString()); true }
        }
        errorView = TextView(context).also { it.hide(); root.addView(it) }
        progressView = ProgressBar(context).also(root::addView)
    }

    /** Drops the views with the screen's view. */
    fun clear() {
        infoView = null
        codeInput = null
        errorView = null
        progressView = null
    }

    override fun getCodeInput(): Observable<TextChangeEvent> = TextViewObservable(codeInput!!)

    override fun showEmail(email: String) {
        infoView?.text = email
    }

    override fun showPhoneMask(phoneMask: String) {
        infoView?.text = phoneMask
    }

    override fun showCodeState(codeState: CodeState) {
        errorView?.hide()
        progressView?.hide()
    }

    override fun setCodeInputEnabled(enabled: Boolean) {
        codeInput?.isEnabled = enabled
    }

    override fun onCodeSent() {
        errorView?.hide()
        clearCodeInput()
    }

    override fun clearCodeInput() {
        codeInput?.setText("")
    }

    override fun showCodeInput() {
        codeInput?.show()
        codeInput?.requestFocus()
    }

    override fun showSmsSent() {
        errorView?.hide()
    }

    override fun showCustomError(errorMessage: String, clearCode: Boolean, reportToMetrics: Boolean) {
        errorView?.text = errorMessage
        errorView?.show()
        if (clearCode) clearCodeInput()
    }

    override fun hideProgress() {
        progressView?.hide()
    }
}

/** The members of CodeVerificationView that [CodeInputViews] shows; the code-check screens hand them to it. */
interface CodeInput {
    fun getCodeInput(): Observable<TextChangeEvent>
    fun showEmail(email: String)
    fun showPhoneMask(phoneMask: String)
    fun showCodeState(codeState: CodeState)
    fun setCodeInputEnabled(enabled: Boolean)
    fun onCodeSent()
    fun clearCodeInput()
    fun showCodeInput()
    fun showSmsSent()
    fun showCustomError(errorMessage: String, clearCode: Boolean, reportToMetrics: Boolean)
    fun hideProgress()
}
