package utils

import android.content.Context
import android.graphics.Rect
import com.vk.core.util.Screen

object ScreenBounds {

    /** The area the app's windows can take on the display, from its top left corner. */
    fun visibleRect(context: Context): Rect {
        val size = Screen.displaySize(context)
        return Rect(0, 0, size.x, size.y)
    }
}
