/*
 * Pairs an ad section with the delegate serving it; the start offset reaches only midroll
 * requests.
 */
package com.vk.tv.features.player.presentation.controllers

import com.vk.dto.common.AdSection
import com.vk.tv.features.player.presentation.ads.TvAdDelegate

class AdBreak(
    val section: AdSection,
    val ads: TvAdDelegate,
    val startOffset: Float = 0f,
)
