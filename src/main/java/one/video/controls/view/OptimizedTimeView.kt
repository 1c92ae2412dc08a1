/*
 * Text view that shows a time formatted by TimeFormatter from whole seconds, starting with the
 * placeholder.
 */
package one.video.controls.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import time.TimeFormatter

/**
 * Only updates its text when the bound time in seconds changes.
 */
class OptimizedTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var seconds = 0

    init {
        setText(TimeFormatter.placeholder())
    }

    fun bind(seconds: Int) {
        // seconds starts at 0 while the placeholder is shown, so a first bind(0) keeps the
        // placeholder rather than formatting zero.
        if (this.seconds == seconds) return
        setText(TimeFormatter.format(seconds))
        this.seconds = seconds
    }
}
