/*
 * Orders progress by whole percent after truncation, so 0.504 and 0.509 both become 50 and compare
 * equal.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.tv.domain.model.TvProgress

internal object ProgressComparator : Comparator<TvProgress> {
    override fun compare(p1: TvProgress, p2: TvProgress): Int =
        (p1.value * 100f).toInt().compareTo(
            (p2.value * 100f).toInt(),
        )
}
