/*
 * Holds an angle helper plus stroke, swipe and hairline sizes, each converted once through Screen
 * when the object loads.
 */
package com.vk.core.view

import com.vk.core.util.Screen
import kotlin.math.sqrt

object AngleUtils {
    fun angleDegrees(x0: Float, y0: Float, x1: Float, y1: Float): Double {
        val dx = x1 - x0
        val dy = y1 - y0
        // The acos of dx over the segment length gives 0 to 180 degrees and ignores the sign of
        // dy, so (0,0)→(1,1) and (0,0)→(1,-1) both give 45.
        return Math.acos(dx.toDouble() / sqrt(dx * dx + dy * dy)) * 180.0 / Math.PI
    }

    @JvmField
    val strokeWidth = Screen.dpFloat(2f)

    @JvmField
    val minSwipeSize = Screen.dp(24)

    @JvmField
    val hairlineWidth = Screen.dpFloat(0.5f)
}
