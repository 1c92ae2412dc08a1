/*
 * A ProgressBar that tints its indicator and background layers from theme attributes and re-tints
 * them when the theme changes. The constructor reads the styled attributes once. Unless a custom
 * drawable is given, it loads the layered drawable and caches both layers. A custom tint
 * attribute, or a later tint list set from code, stops theme tinting of the indicator only.
 */
package com.vk.core.view.components.progress

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import c30.ProgressDefaults
import c30.ProgressDrawables
import c30.ProgressStyleable
import e20.ThemeAware
import n10.ThemeAttrs
import u40.ColorResolver

class VkProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = ProgressDefaults.defaultStyle
) : ProgressBar(context, attrs, defStyleAttr, defStyleRes), ThemeAware {

    /**
     * When false, updateTint leaves the indicator layer untouched but still tints the background
     * layer.
     */
    var indicatorColorful = true
        set(newValue) {
            field = newValue
            updateTint()
        }

    private var indicatorDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null

    init {
        context.obtainStyledAttributes(
            attrs,
            ProgressStyleable.vkProgress,
            defStyleAttr,
            defStyleRes
        ).apply {
            val hasCustomDrawable = hasValue(ProgressStyleable.customDrawable)
            // This assignment already runs the setter's updateTint, but the layers are still null
            // at this point, so the explicit call after setupDrawables is what tints them.
            indicatorColorful = !hasValue(ProgressStyleable.customTint)
            if (!hasCustomDrawable) {
                setupDrawables()
            }
            updateTint()
            recycle()
        }
    }

    private fun updateTint() {
        if (indicatorColorful) {
            indicatorDrawable?.setTint(ColorResolver.resolveColor(this, ThemeAttrs.progressIndicatorColor))
        }
        backgroundDrawable?.setTint(ColorResolver.resolveColor(this, ThemeAttrs.progressBackgroundColor))
    }

    fun setupDrawables() {
        progressDrawable = ContextCompat.getDrawable(context, ProgressDrawables.progress)
        // The cast requires the loaded drawable to be a LayerDrawable; a missing layer id gives a
        // null layer, which updateTint skips through its safe calls.
        val layerDrawable = progressDrawable as LayerDrawable
        indicatorDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress)
        backgroundDrawable = layerDrawable.findDrawableByLayerId(android.R.id.background)
    }

    override fun changeTheme() {
        updateTint()
    }

    override fun setProgressTintList(tint: ColorStateList?) {
        super.setProgressTintList(tint)
        // A tint set from code wins over the theme color, so later updateTint and changeTheme
        // calls only re-tint the background.
        indicatorColorful = false
    }
}
