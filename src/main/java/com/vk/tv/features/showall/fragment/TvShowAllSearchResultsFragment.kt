/*
 * A show-all screen that names its tracking event screen as search results.
 */
package com.vk.tv.features.showall.fragment

import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen

internal class TvShowAllSearchResultsFragment : TvShowAllMediasFragment() {
    companion object {
        val EVENT_SCREEN = EventScreen.TV_SEARCH_RESULTS
    }
}
