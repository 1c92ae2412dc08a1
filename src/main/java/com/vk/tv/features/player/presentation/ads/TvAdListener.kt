/*
 * Receives ad events from TvAdDelegate and AdRequest's listener; only onPrerollRequested has a
 * default. In onBannerProgress, duration carries the remaining time and fullDuration the total.
 */
package com.vk.tv.features.player.presentation.ads

import adevents.AdItem
import com.vk.dto.common.AdSection
import app.videoad.VideoAdInfo2.OldVideoAdInfo

interface TvAdListener {
    fun onReset(section: AdSection)
    fun onContentMarks(marks: List<AdItem>)
    fun onPrerollRequested() {}
    fun onBannerCreated(info: OldVideoAdInfo)
    fun onBannerProgress(
        info: OldVideoAdInfo,
        duration: Float,
        fullDuration: Float,
        allowClose: Boolean,
        remainingDelay: Int?
    )
}
