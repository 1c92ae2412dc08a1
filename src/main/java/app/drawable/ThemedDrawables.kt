/*
 * Builds themed drawables: rounded-border backgrounds whose stroke and fill colors come from the
 * context's theme attributes, and icons recolored through color filters. All three background
 * builders share the same stroke width, corner radius and border color. They differ only in their
 * fill tint resource and in the insets of layer 1. Colors are resolved on every call, so each
 * drawable reflects the theme of the context passed in.
 */
package app.drawable

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import com.vk.core.extensions.loadDrawable
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.AutoPlayListener
import com.vk.core.ui.TextFormatter
import com.vk.core.util.Screen
import ui.shape.RoundedBorderDrawable

object ThemedDrawables {
    /**
     * These sizes are converted from dp once, when the object is first initialized, and are reused
     * by every background builder.
     */
    val strokeWidth = Screen.dp(0.7f)
    val cornerRadius = Screen.dp(12).toFloat()
    val smallPadding = Screen.dp(8)
    val largePadding = Screen.dp(16)

    fun getTintColor(context: Context): Int {
        return resolveColor(context, AutoPlayListener.tintColor)
    }
    fun getBorderColor(context: Context): Int {
        return resolveColor(context, AutoPlayListener.borderColor)
    }

    @JvmStatic
    fun createBackground(context: Context): RoundedBorderDrawable {
        return RoundedBorderDrawable(
            context, 0, strokeWidth, getBorderColor(context), cornerRadius
        ).apply {
            setFillTint(TextFormatter.background)
            setFillColor(getTintColor(context))
            // Layer 1 fills the full bounds with zero insets; the padded variants change only this
            // call and the fill tint.
            setLayerInset(1, 0, 0, 0, 0)
        }
    }

    @JvmStatic
    fun createPaddedBackground(context: Context): RoundedBorderDrawable {
        return RoundedBorderDrawable(
            context, 0, strokeWidth, getBorderColor(context), cornerRadius
        ).apply {
            setFillTint(TextFormatter.paddedBackground)
            setFillColor(getTintColor(context))
            // Layer 1 is inset by 8dp on every side.
            setLayerInset(1, smallPadding, smallPadding, smallPadding, smallPadding)
        }
    }

    @JvmStatic
    fun createBottomPaddedBackground(context: Context): RoundedBorderDrawable {
        return RoundedBorderDrawable(
            context, 0, strokeWidth, getBorderColor(context), cornerRadius
        ).apply {
            setFillTint(TextFormatter.bottomPaddedBackground)
            setFillColor(getTintColor(context))
            // Layer 1 is inset by 8dp on the left, top and right and by 16dp at the bottom.
            setLayerInset(1, smallPadding, smallPadding, smallPadding, largePadding)
        }
    }
    @JvmStatic
    fun createTintedIcon(context: Context): Drawable? {
        // If loadDrawable returns null, apply is skipped and null is returned without tinting.
        return loadDrawable(context, TextFormatter.tintedIcon)?.apply {
            applyTint(context, this)
        }
    }

    @JvmStatic
    fun createColoredIcon(context: Context, @ColorInt color: Int? = null): Drawable? {
        return loadDrawable(context, TextFormatter.coloredIcon)?.apply {
            // A null color leaves the icon unfiltered. Otherwise SRC_IN replaces its colors with
            // the given color while keeping its alpha, on a mutated copy.
            color?.let { mutate().setColorFilter(PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)) }
        }
    }
    fun applyTint(context: Context, drawable: Drawable) {
        // mutate() keeps the filter off other drawables that share this resource's constant state.
        // MULTIPLY then scales each pixel's color by the theme tint.
        drawable.mutate()
        drawable.setColorFilter(resolveColor(context, AutoPlayListener.tintColor), PorterDuff.Mode.MULTIPLY)
    }
}
