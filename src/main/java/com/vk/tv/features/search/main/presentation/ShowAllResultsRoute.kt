/*
 * Packs the arguments for the all-results screen into the NavigationArgs bundle, which is
 * addressed to the fragment class the caller passes in. It writes the same keys, in the same
 * order, as ShowAllMediasRoute.
 */
package com.vk.tv.features.search.main.presentation

import com.vk.core.fragments.FragmentImpl
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.features.showall.fragment.TvShowAllMediasFragment
import com.vk.tv.features.videosidesheet.model.TvNotInterestingParentScreen
import com.vk.navigation.NavigationArgs

internal class ShowAllResultsRoute(
    title: String,
    subtitle: String?,
    container: TvMediaContainer?,
    isScrolledToEnd: Boolean,
    screen: TvNotInterestingParentScreen,
    sectionId: String?,
    isVideoBlock: Boolean,
    openedFromAuthor: Boolean = false,
    fragmentClass: Class<out FragmentImpl>,
) : NavigationArgs(
    fragmentClass
) {
    init {
        args.putString("KEY_ARGUMENT_TITLE", title)
        args.putString("KEY_ARGUMENT_SUBTITLE", subtitle)
        // Stores only the container's hashCode as an id. TvSearchFragment.openShowAll saves the
        // container to storage first. A null container leaves the key unset.
        container?.let {
            args.putInt("KEY_ARGUMENT_CONTAINER_ID", it.hashCode())
        }
        args.putBoolean("KEY_ARGUMENT_IS_SCROLLED_TO_END", isScrolledToEnd)
        // Writing the parent screen is left to TvShowAllMediasFragment.
        TvShowAllMediasFragment.putParentScreen(args, screen)
        args.putString("KEY_ARGUMENT_SECTION_ID", sectionId)
        args.putBoolean("KEY_ARGUMENT_IS_VIDEO_BLOCK", isVideoBlock)
        args.putBoolean("KEY_ARGUMENT_OPENED_FROM_AUTHOR", openedFromAuthor)
    }
}
