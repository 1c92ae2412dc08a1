package dimens

import com.vk.core.util.Screen

/**
 * Turns dp into pixels of the current screen.
 */
object DimensionConverter {
    fun toPixels(dp: Int): Float = Screen.dpFloat(dp.toFloat())
}
