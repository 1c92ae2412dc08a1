/*
 * Builds ripple backgrounds for poll views from theme colors resolved against the given context.
 */
package com.vk.poll.views

import android.content.Context
import android.graphics.drawable.Drawable
import com.vk.core.drawable.RippleDrawableFactory
import com.vk.core.ui.themes.ThemeUtils
import pollres.PollColors

object PollDrawables {
    public fun createBackground(context: Context) = buildBackground(context)

    private fun buildBackground(context: Context): Drawable {
        // The highlight color fills the first two color arguments; all four colors are
        // theme-scaled values read from the same context.
        return RippleDrawableFactory.createDrawable(
            context,
            ThemeUtils.getScaledColor(context, PollColors.highlight),
            ThemeUtils.getScaledColor(context, PollColors.highlight),
            ThemeUtils.getScaledColor(context, PollColors.background),
            ThemeUtils.getScaledColor(context, PollColors.mask)
        )
    }
}
