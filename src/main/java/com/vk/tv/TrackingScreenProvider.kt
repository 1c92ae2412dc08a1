package com.vk.tv

import com.vk.core.ui.tracking.UiTracker
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

/**
 * Returns whatever screen UiTracker holds at the time of each call.
 */
internal object TrackingScreenProvider : () -> EventScreen {
    override fun invoke(): EventScreen {
        return UiTracker.getCurrentScreen()
    }
}
