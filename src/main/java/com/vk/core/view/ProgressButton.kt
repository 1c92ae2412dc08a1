package com.vk.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * A button that can show a spinner in place of its text while its action runs.
 */
class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val button = Button(context)
    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    var text: CharSequence?
        get() = button.text
        set(value) {
            button.text = value
        }

    /**
     * While the progress shows, the text is hidden and the button takes no clicks.
     */
    fun showProgress(show: Boolean) {
        progress.visibility = if (show) View.VISIBLE else View.GONE
        button.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    fun setClickListener(listener: (View) -> Unit) {
        button.setOnClickListener { listener(this) }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        button.setOnClickListener(listener?.let { l -> OnClickListener { l.onClick(this) } })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        button.isEnabled = enabled
    }
}
