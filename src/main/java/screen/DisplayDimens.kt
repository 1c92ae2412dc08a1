package screen

import com.vk.core.util.Screen
import kotlin.math.roundToInt

/**
 * Pixel sizes of dp and sp values on the current display.
 */
object DisplayDimens {

    @JvmStatic
    fun dp(dp: Int): Int = Screen.dp(dp)

    @JvmStatic
    fun sp(sp: Int): Int = Screen.spToPx(sp.toFloat()).roundToInt()
}
