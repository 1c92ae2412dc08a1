/*
 * A show-all screen that also adds the section id from its arguments to its tracking screen, and
 * names its tracking event screen as the video catalog.
 */
package com.vk.tv.features.showall.fragment

import com.vk.core.ui.tracking.UiTrackingScreen
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import screentracking.addSectionId

internal class TvShowAllForYouFragment : TvShowAllMediasFragment() {
    override fun screenDetailedInfo(screen: UiTrackingScreen) {
        super.screenDetailedInfo(screen)
        // Without arguments or a section id, only the base tracking details are added.
        arguments?.let { args ->
            getSectionId(args)?.let { id ->
                screen.addSectionId(id)
            }
        }
    }

    companion object {
        val EVENT_SCREEN = EventScreen.TV_VIDEO_CATALOG
    }
}
