/*
 * Builds RippleDrawable backgrounds whose content is a bitmap, a stroked rounded shape, a rounded
 * solid rect or a plain rect. The ripple uses a single-color state list and can take an opaque
 * rounded rect as its mask. Also loads and tints drawable resources for rounded backgrounds.
 */
package app.superapp.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.vk.core.extensions.tint
import com.vk.superapp.ui.SuperappThemeAttrs
import androidx.core.content.ContextCompat
import theme.ThemeColors

internal object RippleDrawables {

    fun createRippleDrawable(
        context: Context,
        color: Int = Color.WHITE,
        rippleColor: Int = ThemeColors.resolveColor(context, SuperappThemeAttrs.rippleColorAttr),
        noShadow: Boolean = false,
        strokeWidth: Int = 0,
        strokeColor: Int = ThemeColors.resolveColor(context, SuperappThemeAttrs.strokeColorAttr),
        cornerRadius: Float = 0f,
        bitmap: Bitmap? = null,
        fillRadius: Float = 0f,
    ): RippleDrawable {
        // The first matching case wins: a bitmap ignores stroke and fillRadius, and strokeWidth
        // takes precedence over fillRadius.
        val drawable: Drawable = when {
            bitmap != null -> RoundedBitmapDrawableFactory
                .create(context.resources, bitmap)
                .apply { if (cornerRadius > 0f) setCornerRadius(cornerRadius) }

            strokeWidth > 0 -> StrokedRoundDrawable(
                color = color,
                strokeWidth = strokeWidth,
                context = context,
                strokeColor = strokeColor,
                cornerRadius = cornerRadius,
            )

            // fillRadius is truncated, so 3.9f gives a radius of 3.
            fillRadius > 0f -> ColorRectDrawable(color, fillRadius.toInt())

            else -> ShapeDrawable(RectShape()).apply { paint.color = color }
        }
        // The black rect is passed as RippleDrawable's mask layer and is rounded by cornerRadius,
        // not fillRadius.
        val shadow = if (noShadow) null else createShadowDrawable(cornerRadius)
        val rippleStateList = createColorStateList(rippleColor)
        return RippleDrawable(rippleStateList, drawable, shadow)
    }

    fun createShadowDrawable(radius: Float): Drawable = ShadowDrawable(radius.toInt())
    fun createColorStateList(color: Int): ColorStateList = ColorStateList.valueOf(color)

    private class ShadowDrawable(radius: Int) : ColorRectDrawable(0xFF000000.toInt(), radius) {
        override fun getOpacity(): Int = PixelFormat.UNKNOWN
    }


    fun createRoundedBackground(context: Context, drawRes: Int, colorRes: Int): Drawable {
        // !! throws if drawRes resolves to no drawable.
        val drawable = ContextCompat.getDrawable(context, drawRes)!!.apply {
            tint(ContextCompat.getColor(context, colorRes))
        }
        return drawable
    }

}
