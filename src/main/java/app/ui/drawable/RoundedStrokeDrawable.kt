/*
 * Draws a rounded shape as two layers, a filled background below a stroke outline, both with the
 * same corner radii. Layers get fixed ids so the fill can later be recoloured or replaced by id.
 */
package app.ui.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.view.ViewCompat
import com.vk.core.extensions.getDrawableCompat

/**
 * The two empty ShapeDrawables give the LayerDrawable two slots, which init replaces with the fill
 * and stroke drawables.
 */
class RoundedStrokeDrawable private constructor(
    private val context: Context,
    @ColorInt private val fillColor: Int, private val strokeWidth: Int,
    @ColorInt strokeColor: Int,
    radii: FloatArray
) : LayerDrawable(arrayOf(ShapeDrawable(), ShapeDrawable())) {
    private val fillDrawable: GradientDrawable
    private val strokeDrawable: GradientDrawable

    /**
     * Uses one radius for all eight corner values, the x and y radius of each of the four corners.
     */
    constructor(
        context: Context, @ColorInt fillColor: Int, strokeWidth: Int,
        @ColorInt strokeColor: Int,
        radius: Float
    ) : this(context, fillColor, strokeWidth, strokeColor, FloatArray(8) { radius })

    init {

        fillDrawable = GradientDrawable().apply {
            setColor(fillColor)
            setStroke(strokeWidth, Color.TRANSPARENT)
            cornerRadii = radii
        }
        strokeDrawable = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(strokeWidth, strokeColor)
            cornerRadii = radii
        }

        setId(0, BACKGROUND_LAYER_ID)
        setId(1, STROKE_LAYER_ID)

        setDrawableByLayerId(BACKGROUND_LAYER_ID, fillDrawable)
        setDrawableByLayerId(STROKE_LAYER_ID, strokeDrawable)
    }

    fun setFillColor(@ColorInt color: Int) {
        // A GradientDrawable fill is recoloured directly; any other drawable, such as one set by
        // setFillColorRes, is tinted with a MULTIPLY color filter instead.
        val drawable = findDrawableByLayerId(BACKGROUND_LAYER_ID)

        (drawable as? GradientDrawable)?.let { gradientDrawable ->
            gradientDrawable.setColor(color)
            Unit
        } ?: drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    fun setFillColorRes(@ColorRes colorRes: Int) {
        setDrawableByLayerId(BACKGROUND_LAYER_ID, context.getDrawableCompat(colorRes))
    }

    companion object {
        /**
         * Ids are generated once when the companion object loads, so all instances share them.
         */
        val BACKGROUND_LAYER_ID: Int = ViewCompat.generateViewId()
        val STROKE_LAYER_ID: Int = ViewCompat.generateViewId()
    }
}
