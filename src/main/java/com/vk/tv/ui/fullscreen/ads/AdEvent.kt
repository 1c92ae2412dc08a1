/*
 * Events that AdController passes to its onEvent callback: a preroll starting, a section
 * finishing, banner progress with remaining time and skip offset, and a newly loaded banner.
 */
package com.vk.tv.ui.fullscreen.ads

import app.ads.AdBannerData
import com.vk.dto.common.AdSection

sealed interface AdEvent {

    object PrerollStarted : AdEvent

    // Событие завершения рекламной секции
    class SectionEvent(val section: AdSection) : AdEvent

    // Событие изменения прогресса баннера
    class BannerProgress(
        val banner: AdBannerData,
        val remainingTime: Float,
        val duration: Float,
        val isSkippable: Boolean,
        val skipOffset: Int?
    ) : AdEvent

    class BannerLoaded(val banner: AdBannerData) : AdEvent
}
