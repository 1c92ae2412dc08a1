/*
 * Tracks video statistics by forwarding only events whose URL is a DeprecatedStatisticUrl to
 * StatisticSender; every other event is dropped.
 */
package com.vk.dratavan

import com.vk.statistic.DeprecatedStatisticUrl
import tracking.BaseStatisticTracker
import trackingevents.StatisticEvent
import trackingsender.StatisticSender

/**
 * The provider is handed unchanged to the base tracker.
 */
class VideoStatisticTracker(provider: () -> Int) : BaseStatisticTracker(provider) {
    override fun handleEvent(event: StatisticEvent) {
        if (event.statisticUrl() is DeprecatedStatisticUrl) {
            StatisticSender.sendDeprecatedUrl(event.statisticUrl() as DeprecatedStatisticUrl)
        }
    }
}
