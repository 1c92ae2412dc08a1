/*
 * Gives pressed-state feedback for PressableSpan text. On touch down, the span under the finger is
 * marked pressed and its range is selected, and moving off it cancels both. On any other action
 * the press is cleared, LinkMovementMethod handles the event, and then the selection is removed.
 * activeSpan is the only state carried between events, and it is reset at the end of each gesture.
 */
package clickablespans

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class ClickableSpanMovementMethod() : LinkMovementMethod() {

    /**
     * Span pressed at ACTION_DOWN; null when the touch started outside any span or has moved off
     * it.
     */
    private var activeSpan: PressableSpan? = null

    private fun findSpanAt(textView: TextView, text: Spannable, event: MotionEvent): PressableSpan? {
        // Converts view-relative touch coordinates to layout coordinates by subtracting padding
        // and adding scroll; e.g. x = 50 with 12 px left padding and scrollX 0 gives 38.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        val layout = textView.layout
        val line = layout.getLineForVertical(y)
        // Picks the character offset nearest x on that line, so a touch past the end of a line
        // still maps to an offset on it.
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())

        val spans = text.getSpans(offset, offset, PressableSpan::class.java)

        // Where spans overlap, only the first one returned is used.
        return spans.firstOrNull()
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val span = findSpanAt(widget, buffer, event)
                activeSpan = span
                if (span != null) {
                    span.setPressed(true)
                    Selection.setSelection(
                            buffer,
                            buffer.getSpanStart(span),
                            buffer.getSpanEnd(span)
                    )
                }
                // Returns true even when no span was hit, so the rest of the gesture keeps coming
                // to this method.
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val span = findSpanAt(widget, buffer, event)
                // Only leaving the span cancels the press; moving back onto it does not press it
                // again, because activeSpan is now null.
                if (activeSpan != null && span != activeSpan) {
                    activeSpan?.setPressed(false)
                    activeSpan = null
                    Selection.removeSelection(buffer)
                }
                true
            }
            else -> {
                activeSpan?.setPressed(false)
                // LinkMovementMethod decides the click from the lift position, calling
                // ClickableSpan.onClick on ACTION_UP over a span, independent of activeSpan.
                super.onTouchEvent(widget, buffer, event)
                activeSpan = null
                // Runs after super, so any selection left by it is cleared too.
                Selection.removeSelection(buffer)
                true
            }
        }
    }
}
