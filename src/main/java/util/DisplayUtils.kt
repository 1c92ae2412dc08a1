package util

import android.content.Context
import android.graphics.Point
import com.google.android.exoplayer2.util.Util

object DisplayUtils {
    /**
     * The size of the current display mode in pixels.
     */
    @JvmStatic
    fun getDisplaySize(context: Context): Point = Util.getCurrentDisplayModeSize(context)
}
