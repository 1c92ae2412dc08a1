/*
 * Draws a rounded shape as two layers: a filled background and, over it, a coloured stroke with a
 * transparent inside, both with the same stroke width and corner radii. The layer ids live in the
 * companion and are shared by all instances, which is how setFillColor and setFillTint find the
 * background layer.
 */
package ui.shape

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import com.vk.core.extensions.ContextExtensions
import ui.view.ViewIds

class RoundedBorderDrawable(private val context: Context, private val fillColor: Int, private val strokeWidth: Int, borderColor: Int, cornerRadii: FloatArray) : LayerDrawable(arrayOf(ShapeDrawable(), ShapeDrawable())) {
    private val backgroundDrawable: GradientDrawable
    private val borderDrawable: GradientDrawable

    /**
     * Uses one radius for all eight entries, the x and y radius of each of the four corners.
     */
    constructor(context: Context, fillColor: Int, strokeWidth: Int, borderColor: Int, cornerRadius: Float) : this(context, fillColor, strokeWidth, borderColor, FloatArray(8) { cornerRadius })

    init {
        val createFillDrawable = GradientDrawable()
        createFillDrawable.setColor(fillColor)
        // A transparent stroke of the border's width gives the fill the same inset as the border
        // layer.
        createFillDrawable.setStroke(strokeWidth, 0)
        createFillDrawable.setCornerRadii(cornerRadii)
        backgroundDrawable = createFillDrawable

        val createBorderDrawable = GradientDrawable()
        createBorderDrawable.setColor(0)
        createBorderDrawable.setStroke(strokeWidth, borderColor)
        createBorderDrawable.setCornerRadii(cornerRadii)
        borderDrawable = createBorderDrawable
        // The two empty ShapeDrawables from the super constructor get the ids first;
        // setDrawableByLayerId then swaps in the gradients.
        setId(0, backgroundLayerId)
        setId(1, borderLayerId)
        setDrawableByLayerId(backgroundLayerId, backgroundDrawable)
        setDrawableByLayerId(borderLayerId, borderDrawable)
    }

    public fun setFillColor(fillColor: Int) {
        val drawable = findDrawableByLayerId(backgroundLayerId)
        if (drawable is GradientDrawable) {
            drawable.setColor(fillColor)
        } else {
            // Reached after setFillTint has put a non-GradientDrawable in the layer; the colour
            // then tints it with MULTIPLY.
            drawable.setColorFilter(fillColor, PorterDuff.Mode.MULTIPLY)
        }
    }

    public fun setFillTint(resId: Int) {
        setDrawableByLayerId(backgroundLayerId, ContextExtensions.getDrawableCompat(context, resId))
    }

    companion object {
        @Deprecated("")
        val backgroundLayerId: Int = ViewIds.generateId()
        @Deprecated("")
        val borderLayerId: Int = ViewIds.generateId()
    }
}
