/*
 * Defers picking a color until a Context is at hand: a source keeps only an attribute id, a
 * resource id or a ready color, and resolve turns it into a color int in that context.
 */
package app.source

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.vk.core.extensions.resolveColor

/**
 * Where a color comes from: a theme attribute, a color resource or a plain value.
 */
interface ColorSource {

    @ColorInt
    fun resolve(context: Context): Int

    companion object {
        fun factory(@AttrRes attr: Int): ColorSource = ColorSourceAttr(attr)

        fun fromResId(@ColorRes res: Int): ColorSource = ColorSourceRes(res)
    }
}

class ColorSourceAttr(@AttrRes val attr: Int) : ColorSource {
    override fun resolve(context: Context): Int = context.resolveColor(attr)
}

class ColorSourceRes(@ColorRes val res: Int) : ColorSource {
    override fun resolve(context: Context): Int = context.getColor(res)
}

/**
 * Returns the stored color whatever the context, so unlike the attribute source it does not change
 * with the theme.
 */
class ColorSourceValue(@ColorInt val color: Int) : ColorSource {
    override fun resolve(context: Context): Int = color
}
