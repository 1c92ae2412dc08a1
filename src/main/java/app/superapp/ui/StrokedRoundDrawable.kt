/*
 * Draws a rounded fill with a separate stroke on top, as two GradientDrawable layers. The
 * superclass gets two empty placeholders, which init tags with ids and then swaps for the real
 * fill and stroke.
 */
package app.superapp.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import ui.view.ViewIds

internal class StrokedRoundDrawable(
    private val color: Int,
    private val strokeWidth: Int,
    context: Context,
    strokeColor: Int,
    cornerRadius: Float
) : LayerDrawable(arrayOf(ShapeDrawable(), ShapeDrawable())) {

    private val fillDrawable = GradientDrawable().also {
        it.setColor(color)
        // A zero-color stroke of the same width gives the fill the same inset outline as the
        // stroke layer.
        it.setStroke(strokeWidth, 0)
        it.cornerRadius = cornerRadius
    }

    private val strokeDrawable = GradientDrawable().also {
        it.run {
            setColor(Color.TRANSPARENT)
            setStroke(strokeWidth, strokeColor)
            this.cornerRadius = cornerRadius
        }
    }

    init {
        // Ids must be assigned to the placeholder indices before setDrawableByLayerId can find
        // them.
        setId(0, FILL_LAYER_ID)
        setId(1, STROKE_LAYER_ID)
        setDrawableByLayerId(FILL_LAYER_ID, fillDrawable)
        setDrawableByLayerId(STROKE_LAYER_ID, strokeDrawable)
    }



    private companion object {
        /**
         * Ids are generated once and shared by every instance.
         */
        val FILL_LAYER_ID = ViewIds.generateId()
        val STROKE_LAYER_ID = ViewIds.generateId()
    }
}
