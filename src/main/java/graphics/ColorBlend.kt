package graphics

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

object ColorBlend {
    /** The color seen when [foreground], with its alpha, is drawn over [background]. */
    @ColorInt
    fun composite(@ColorInt foreground: Int, @ColorInt background: Int): Int =
        ColorUtils.compositeColors(foreground, background)
}
