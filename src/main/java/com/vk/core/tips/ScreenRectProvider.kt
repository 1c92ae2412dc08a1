package com.vk.core.tips

import android.graphics.RectF
import com.vk.core.util.Screen

/**
 * Returns a zero-height [RectF] spanning the screen width at y = [Screen.height]
 */
internal class ScreenRectProvider : () -> RectF {

    override fun invoke(): RectF {
        // Top and bottom are both the screen height, so the rect has zero height.
        val height = Screen.height().toFloat()
        return RectF(
            0f,
            height,
            Screen.width().toFloat(),
            height
        )
    }
}
