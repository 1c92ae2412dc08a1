/*
 * Builds the shimmer for about-sheet placeholders: it sweeps from a fully transparent base to an
 * opaque highlight colour every 1500 ms at full intensity.
 */
package com.vk.dratavan.bottomsheet.about.delegate

import android.content.Context
import com.vk.core.extensions.resolveColor
import com.vk.dratavan.VideoColors
import com.vk.superapp.ui.shimmer.Shimmer

fun createShimmer(context: Context): Shimmer {
    return Shimmer.Builder()
        .setBaseAlpha(0f)
        .setBaseColor(context.resolveColor(VideoColors.shimmerBaseColor))
        .setHighlightAlpha(1f)
        .setHighlightColor(context.resolveColor(VideoColors.shimmerHighlightColor))
        .setIntensity(1f)
        .setDuration(1500L)
        .build()
}
