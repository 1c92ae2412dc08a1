package drawables

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.vk.tv.R

/**
 * The ecosystem logo in the account switcher: the VK logo, whose colours can be changed (its
 * first layer, and its second where it has one).
 */
object LogoDrawableFactory {

    fun create(context: Context): Drawable =
        checkNotNull(ContextCompat.getDrawable(context, R.drawable.vk_icon_new_logo_vk_color_28)).mutate()

    fun setPrimaryColor(drawable: Drawable, @ColorInt color: Int) {
        layer(drawable, 0).setTint(color)
    }

    /** The logo's second part; a single-layer logo has none, so nothing changes. */
    fun setSecondaryColor(drawable: Drawable, @ColorInt color: Int) {
        if (drawable is LayerDrawable && drawable.numberOfLayers > 1) drawable.getDrawable(1).setTint(color)
    }

    private fun layer(drawable: Drawable, index: Int): Drawable =
        if (drawable is LayerDrawable && drawable.numberOfLayers > index) drawable.getDrawable(index) else drawable
}
