/*
 * Builds a StaticLayout of the whole text, wrapped to textWidth and centred per line, without
 * extra font padding above and below.
 */
package ui.widget

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

object TextLayoutUtils {
    fun createCenteredLayout(
        text: CharSequence,
        textWidth: Int,
        textPaint: TextPaint
    ): StaticLayout {
        return StaticLayout.Builder.obtain(text, 0, text.length, textPaint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setIncludePad(false)
            .build()
    }
}
