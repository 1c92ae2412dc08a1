/*
 * Draws a badge from three stacked layers: an oval border, an oval inner fill and a white-tinted
 * icon. Insets shrink the inner and icon layers so that the border shows as a ring around them.
 * create supplies the default icon and dp insets, and setInnerTint recolours only the inner fill.
 */
package app.ui.badge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt
import app.holder2.DimenRes
import app.holder2.DrawableRes
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.util.Screen

class BadgeDrawable(
    context: Context,
    iconResId: Int,
    backgroundColorLeftRightInset: Int,
    iconLeftRightInset: Int,
) : LayerDrawable(createLayers(context, iconResId)) {

    /**
     * Each inset is applied equally on all four sides. With create's values, a 2dp inner inset
     * leaves a 2dp border ring, and a 4dp icon inset keeps the icon 2dp inside the fill.
     */
    init {
        setLayerInset(
            LayerInner,
            backgroundColorLeftRightInset,
            backgroundColorLeftRightInset,
            backgroundColorLeftRightInset,
            backgroundColorLeftRightInset
        )
        setLayerInset(
            LayerIcon,
            iconLeftRightInset,
            iconLeftRightInset,
            iconLeftRightInset,
            iconLeftRightInset
        )
    }

    /**
     * Tints only the middle layer, so the border and the icon keep their colours.
     */
    fun setInnerTint(@ColorInt color: Int) {
        getDrawable(LayerInner).setTint(color)
    }

    companion object {

        /**
         * These indices must match the slots filled in createLayers.
         */
        private const val LayerBorder = 0
        private const val LayerInner = 1
        private const val LayerIcon = 2

        fun create(context: Context) = BadgeDrawable(
            context = context,
            iconResId = DrawableRes.icon,
            backgroundColorLeftRightInset = Screen.dp(2f),
            iconLeftRightInset = Screen.dp(4f),
        )

        /**
         * This lives in the companion because the layers are built before the superclass
         * constructor runs. The icon slot stays null when getDrawableCompat returns null.
         */
        private fun createLayers(context: Context, iconResId: Int): Array<Drawable?> = arrayOfNulls<Drawable>(3).apply {
            this[LayerBorder] = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.resolveColor(DimenRes.borderColor))
            }
            this[LayerInner] = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.resolveColor(DimenRes.innerColor))
            }
            this[LayerIcon] = context.getDrawableCompat(iconResId)?.apply {
                setTint(BadgeIconColor)
            }
        }

        private const val BadgeIconColor = Color.WHITE
    }
}
