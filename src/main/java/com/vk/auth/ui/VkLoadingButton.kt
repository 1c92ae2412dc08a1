/*
 * Stacks a centred label and a progress wheel in one frame. setLoading switches which of the two
 * shows and whether the frame takes clicks.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * A button that shows a progress wheel in place of its text while its action runs; it takes no
 * clicks meanwhile.
 */
class VkLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }
    private val progressView = ProgressBar(context).apply { visibility = GONE }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(progressView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // A frame is not clickable by default, so without this the button would take no clicks
        // before its first setLoading(false).
        isClickable = true
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    fun setLoading(loading: Boolean) {
        progressView.visibility = if (loading) VISIBLE else GONE
        // INVISIBLE rather than GONE keeps the label measured, so the frame keeps the label's size
        // instead of shrinking to the wheel's while loading.
        textView.visibility = if (loading) INVISIBLE else VISIBLE
        // Set back to true when loading ends, so the button takes clicks again.
        isClickable = !loading
    }
}
