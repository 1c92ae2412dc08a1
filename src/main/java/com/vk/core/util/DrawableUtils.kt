/*
 * Builds drawables from resources and theme colors, and exposes the alpha of a Drawable as an
 * animatable Property. createDefaultDrawable and createTintedDrawable resolve theme attributes
 * into colors and pass them to createStateDrawable. createStateDrawable loads and mutates a
 * drawable and, when it is a GradientDrawable, sets fill and stroke color lists keyed by
 * STATE_COLORS; createTintedDrawable then recolors one layer. tint and getTintedDrawable wrap a
 * mutated drawable with DrawableCompat and apply a color list.
 */
package com.vk.core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Property
import androidx.core.graphics.drawable.DrawableCompat
import app.ui.theme.ThemeResolver
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.resolveColor
import com.vk.core.extensions.setLayerColor
import res.Drawables
import res.LayerIds
import res.ThemeAttrs
import resources.DrawableResources

object DrawableUtils {
    /**
     * Reads and writes Drawable.alpha under the name "alpha", so property-based animators can fade
     * a drawable; Android alpha runs from 0 to 255.
     */
    @JvmField
    val drawableAlpha: Property<Drawable, Int> = object : Property<Drawable, Int>(Int::class.javaObjectType, "alpha") {
        override fun get(`object`: Drawable): Int {
            return `object`.alpha
        }

        override fun set(`object`: Drawable, value: Int) {
            `object`.alpha = value
        }
    }

    @JvmStatic
    fun tint(drawable: Drawable, color: ColorStateList?): Drawable {
        // mutate comes before wrapping so the tint stays on this instance and does not reach other
        // drawables that share its constant state.
        val wrapped = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTintList(wrapped, color)
        return wrapped
    }

    @JvmStatic
    fun getTintedDrawable(context: Context, drawableId: Int, tintAttr: Int): Drawable {
        return tint(DrawableResources.loadDrawable(context, drawableId), ThemeResolver.getColorStateList(context, tintAttr))
    }

    /**
     * Half a density-independent pixel, converted once when the object is first used.
     */
    val STROKE_WIDTH = Screen.dp(0.5f)
    /**
     * Rows are matched in order and the first match wins: focused first, then the row holding only
     * 0, which matches any state and acts as the fallback.
     */
    val STATE_COLORS = arrayOf(
        intArrayOf(android.R.attr.state_focused), intArrayOf(0)
    )

    /**
     * Each default is read from the context's theme at call time, and the focused and normal fills
     * default to the same attribute.
     */
    fun createDefaultDrawable(
        context: Context,
        focusColor: Int = context.resolveColor(ThemeAttrs.stateBackground),
        color: Int = context.resolveColor(ThemeAttrs.stateBackground),
        strokeFocusColor: Int = context.resolveColor(ThemeAttrs.stateStrokeFocused),
        strokeColor: Int = context.resolveColor(ThemeAttrs.stateStroke)
    ): Drawable? {
        return createStateDrawable(
            context,
            Drawables.defaultState,
            focusColor,
            color,
            strokeFocusColor,
            strokeColor,
        )
    }

    fun createStateDrawable(
        context: Context,
        id: Int,
        focusColor: Int,
        color: Int,
        strokeFocusColor: Int,
        strokeColor: Int
    ): Drawable? {
        // Colors are index-aligned with STATE_COLORS: index 0 is used when focused, index 1
        // otherwise.
        val states = intArrayOf(focusColor, color)
        val cl = ColorStateList(STATE_COLORS, states)
        val sts = intArrayOf(strokeFocusColor, strokeColor)
        val scl = ColorStateList(STATE_COLORS, sts)
        // The result is null when the resource is not found; a drawable that is not a
        // GradientDrawable is returned mutated but uncolored.
        val background = context.getDrawableCompat(id)?.mutate()
        if (background is GradientDrawable) {
            background.color = cl
            background.setStroke(STROKE_WIDTH, scl)
        }
        return background
    }

    fun createTintedDrawable(
        context: Context,
        focusColor: Int = context.resolveColor(ThemeAttrs.tintedBackground),
        color: Int = context.resolveColor(ThemeAttrs.tintedBackground),
        strokeFocusColor: Int = context.resolveColor(ThemeAttrs.tintedStrokeFocused),
        strokeColor: Int = context.resolveColor(ThemeAttrs.tintedStroke),
        tint: Int = context.resolveColor(ThemeAttrs.tintedLayerColor)
    ): Drawable? {
        val drawable = createStateDrawable(
            context,
            Drawables.tintedState,
            focusColor,
            color,
            strokeFocusColor,
            strokeColor,
        )
        // Runs only when a drawable was loaded, after the state colors have been applied.
        drawable?.setLayerColor(LayerIds.tinted, tint)
        return drawable
    }
}
