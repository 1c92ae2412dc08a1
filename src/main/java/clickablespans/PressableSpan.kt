/*
 * Colors a clickable text span differently while it is pressed. ClickableSpanMovementMethod flips
 * the pressed flag, and the next draw picks the matching text and background colors.
 */
package clickablespans

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * bgColor defaults to 0, which as an ARGB color is fully transparent.
 */
abstract class PressableSpan(
    private val textColor: Int,
    private val pressedTextColor: Int,
    private val pressedBgColor: Int,
    private val bgColor: Int = 0
) : ClickableSpan() {

    private var pressed = false

    /**
     * Only stores the flag; the colors change the next time the text is drawn.
     */
    fun setPressed(isPressed: Boolean) {
        pressed = isPressed
    }

    override fun updateDrawState(ds: TextPaint) {
        // The superclass sets the link color and underline, and the color is then overridden,
        // which keeps the underline.
        super.updateDrawState(ds)
        ds.color = if (pressed) pressedTextColor else textColor
        ds.bgColor = if (pressed) pressedBgColor else bgColor
    }

}
