/*
 * Full-screen view that shows an error title, a message and a retry button, with ErrorPresenter
 * making the decisions. The presenter gets this view and the error data, is started in
 * onAttachedToWindow, and sets the text through updateErrorTitle and updateErrorMessage. Retry
 * taps go to the presenter, whose retry call closes the screen through dismissCallback.
 */
package com.vk.auth.commonerror.fullscreen

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ap.Id
import ap.Layout2
import fp.ErrorPresenter
import fp.ErrorView
import jp.ErrorInfo.ErrorData
import y71.ContextUtils

@SuppressLint("ViewConstructor")
internal class FullscreenErrorView(
    context: Context,
    data: ErrorData,
    val dismissCallback: () -> Unit
) : ConstraintLayout(ContextUtils.wrap(context)), ErrorView {

    /**
     * Property initializers run before init, so presenter exists when the click listener below is
     * set.
     */
    private val presenter = ErrorPresenter(this, data)

    private val titleView: TextView
    private val messageView: TextView
    private val retryButton: Button

    init {
        // Inflates into this layout itself, so the lookups below find its children and must come
        // after inflation.
        LayoutInflater.from(ContextUtils.wrap(context)).inflate(Layout2.fullscreen_error_view, this)

        titleView = findViewById(Id.error_title)
        messageView = findViewById(Id.error_message)
        retryButton = findViewById(Id.retry_button)

        retryButton.setOnClickListener { presenter.onRetryClick() }
    }

    fun closeScreen() = dismissCallback()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        presenter.onAttach()
    }

    /**
     * Retry from the presenter does nothing beyond dismissing the screen.
     */
    override fun retry() = closeScreen()

    override fun updateErrorMessage(errorMessage: String) {
        messageView.text = errorMessage
    }

    override fun updateErrorTitle(errorTitle: String) {
        titleView.text = errorTitle
    }

}
