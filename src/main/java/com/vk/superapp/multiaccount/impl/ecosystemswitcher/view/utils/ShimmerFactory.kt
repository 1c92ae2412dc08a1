/*
 * Builds a Shimmer that does not start on its own. It uses the theme ripple colour at 0.08 alpha
 * as base and the theme highlight colour at 0.2 alpha, so it stays still until started.
 */
package com.vk.superapp.multiaccount.impl.ecosystemswitcher.view.utils

import android.content.Context
import com.vk.core.extensions.resolveColor
import com.vk.superapp.ui.shimmer.Shimmer
import resources.ThemeAttrs

internal class ShimmerFactory {

    fun createShimmer(context: Context): Shimmer {
        return Shimmer.Builder()
            .setAutoStart(false)
            .setBaseColor(resolveColor(context, ThemeAttrs.colorRipple))
            .setBaseAlpha(0.08f)
            .setHighlightColor(resolveColor(context, ThemeAttrs.colorShimmerHighlight))
            .setHighlightAlpha(0.2f)
            .build()
    }

    companion object
}
