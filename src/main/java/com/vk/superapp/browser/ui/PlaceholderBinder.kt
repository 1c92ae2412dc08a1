/*
 * Fills an error placeholder view after a failed load. For ApplicationNotAvailableException it
 * picks an icon by the placeholder reason and shows the title and subtitle only when they are not
 * blank. Any other throwable gets the error icon and a fixed error title with no message. In both
 * cases progress is hidden and the retry button is shown and wired to onRetryClick. Every lookup
 * is nullable, so parts missing from a layout are skipped.
 */
package com.vk.superapp.browser.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import browserres.R
import com.vk.core.extensions.ViewExtensions
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebAppPlaceholderInfo
import com.vk.superapp.browser.error.ApplicationNotAvailableException

class PlaceholderBinder {
    fun bindPlaceholder(root: View, thr: Throwable, onRetryClick: () -> Unit) {
        val retryBtn = root.findViewById<View?>(R.id.placeholder_retry_button)
        val iconImg = root.findViewById<ImageView?>(R.id.placeholder_icon)
        val titleTv = root.findViewById<TextView?>(R.id.placeholder_title)
        val msgTv = root.findViewById<TextView?>(R.id.placeholder_message)
        val progress = root.findViewById<View?>(R.id.placeholder_progress)

        // Only ApplicationNotAvailableException carries placeholder info.
        // Any other throwable shows the generic title, with progress hidden and a retry button.
        when (thr) {
            is ApplicationNotAvailableException -> {
                val info = thr.placeholderInfo
                val hasTitle = info.title.isNotBlank()
                val hasContent = info.subtitle.isNotBlank()
                // The when is exhaustive over the reasons, so adding a Reason constant stops
                // compilation until it gets an icon here.
                val iconRes = when (info.reason) {
                    WebAppPlaceholderInfo.Reason.UNKNOWN -> icons.R.drawable.ic_placeholder_error
                    WebAppPlaceholderInfo.Reason.NOT_AVAILABLE -> icons.R.drawable.ic_placeholder_unavailable
                    WebAppPlaceholderInfo.Reason.BLOCKED -> icons.R.drawable.ic_placeholder_blocked
                }
                iconImg?.setImageResource(iconRes)
                iconImg?.let {
                    ViewExtensions.setBottomMargin(
                        it,
                        when {
                            hasTitle -> Screen.dp(12)
                            hasContent -> Screen.dp(4)
                            else -> Screen.dp(12)
                        }
                    )
                }

                titleTv?.run {
                    ViewExtensions.setVisible(this, hasTitle)

                    text = info.title
                }
                msgTv?.run {
                    ViewExtensions.setVisible(this, hasContent)

                    text = info.subtitle
                }
                progress?.run {
                    ViewExtensions.setVisible(this, false)
                }
                retryBtn?.run {
                    ViewExtensions.setVisible(this, true)
                }
                // Setting the listener replaces any earlier one, so rebinding after another
                // failure keeps only the newest onRetryClick.
                retryBtn?.setOnClickListener { runClickAction(onRetryClick, it) }
            }
            else -> {
                iconImg?.run {
                    setImageResource(icons.R.drawable.ic_placeholder_error)
                    ViewExtensions.setBottomMargin(this, Screen.dp(12))
                }
                titleTv?.run {
                    ViewExtensions.setVisible(this, true)

                    setText(R.string.placeholder_error_title)
                }
                msgTv?.run {
                    ViewExtensions.setVisible(this, false)
                }
                progress?.run {
                    ViewExtensions.setVisible(this, false)
                }
                retryBtn?.run {
                    ViewExtensions.setVisible(this, true)
                }
                retryBtn?.setOnClickListener { runClickAction(onRetryClick, it) }
            }
        }
    }

    companion object {
        /**
         * The clicked view is ignored; only the lambda runs.
         */
        private fun runClickAction(lambda: () -> Unit, view: View) {
            lambda()
        }
    }
}
