/*
 * Sets a label's icon on an image view, picking the completed or new drawable by label kind, and
 * reports the fixed width and height given at construction; any other view type is only logged.
 */
package com.vk.movika.tools.seekbar

import android.view.View
import android.widget.ImageView
import com.vk.movika.sdk.utils.logW
import com.vk.movika.tools.SeekBarDrawableIds
import com.vk.movika.tools.seekbar.SeekBarMiscUI.Label
import com.vk.movika.tools.seekbar.SeekBarMiscUIImpl.LabelConfigurator
import com.vk.movika.tools.seekbar.SeekBarMiscUIImpl.LabelConfigurator.LabelSize

internal class DefaultLabelConfigurator(
    private val width: Float,
    private val height: Float
) : LabelConfigurator {

    override fun configure(view: View, label: Label): LabelSize {
        if (view is ImageView) {
            val drawableId = when (label) {
                Label.Completed -> SeekBarDrawableIds.completedIcon
                Label.New -> SeekBarDrawableIds.newIcon
            }
            view.setImageResource(drawableId)
        } else {
            logW { "Can not configure label for ${view::class.simpleName}" }
        }

        // The fixed size is returned even when the view could not be configured, so the caller
        // still resizes it.
        return LabelSize(width = width, height = height)
    }
}
