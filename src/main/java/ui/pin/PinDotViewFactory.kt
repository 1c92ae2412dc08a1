/*
 * Builds PIN dots sized 12dp square with 10dp margins on all sides, as LinearLayout params; open
 * so subclasses can supply another dot.
 */
package ui.pin

import android.content.Context
import android.widget.LinearLayout
import com.vk.core.util.Screen

open class PinDotViewFactory {
    open fun createDot(context: Context): PinDotView {
        return PinDotView(context).apply {
            val size = Screen.dp(12)
            val margin = Screen.dp(10)
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                setMargins(margin, margin, margin, margin)
            }
        }
    }
}
