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

    /** [dp] in pixels at the system display density. */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * android.content.res.Resources.getSystem().displayMetrics.density
}
