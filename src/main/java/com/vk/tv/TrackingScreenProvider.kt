/*
 * Returns UiTracking's current event screen, read again on every invocation.
 */
package com.vk.tv

import com.vk.core.ui.tracking.UiTracking
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

internal object TrackingScreenProvider : () -> EventScreen {
    override fun invoke(): EventScreen {
        return UiTracking.getEventScreen()
    }
}
