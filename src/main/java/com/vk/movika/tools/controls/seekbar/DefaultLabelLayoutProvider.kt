/*
 * Sets the icon that matches the label kind when the view is an ImageView, and only logs a warning
 * for any other view type; either way it returns the fixed width and height given at construction.
 */
package com.vk.movika.tools.controls.seekbar

import android.view.View
import android.widget.ImageView
import com.vk.movika.sdk.utils.logW
import com.vk.movika.tools.SeekBarDrawableIds

internal class DefaultLabelLayoutProvider(
    private val width: Float,
    private val height: Float
) : SeekBarMiscUIImpl.LabelLayoutProvider {
    override fun resolveLabelSize(view: View, label: SeekBarMiscUI.Label): SeekBarMiscUIImpl.LabelLayoutProvider.LabelSize {
        if (view is ImageView) {
            val drawable = when (label) {
                SeekBarMiscUI.Label.New -> SeekBarDrawableIds.newIcon
                SeekBarMiscUI.Label.Completed -> SeekBarDrawableIds.completedIcon
            }
            view.setImageResource(drawable)
        } else {
            logW { "Can not configure label for ${view::class.simpleName}" }
        }

        // The size depends on neither the view nor the label, so a view that could not be
        // configured still gets laid out at this size.
        return SeekBarMiscUIImpl.LabelLayoutProvider.LabelSize(width, height)
    }
}
