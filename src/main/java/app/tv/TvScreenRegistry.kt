/*
 * Tracks TV screens by mapping each fragment class to a navigation stats screen, registered once
 * when the tracker is built. The debug build flag goes to the base tracker, and shouldTrack always
 * answers false.
 */
package app.tv

import com.vk.core.apps.BuildInfo
import com.vk.core.ui.tracking.ScreenTracker
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.login.presentation.TvLoginFragment
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.features.search.presentation.TvSearchFragment
import com.vk.tv.ui.agreement.TVAgreementFragment
import com.vk.tv.ui.author.AuthorScreenFragment
import com.vk.tv.ui.deviceinfo.TVDeviceInfoFragment
import com.vk.tv.ui.exit.TVExitFragment
import com.vk.tv.ui.fullscreen.TvPlayerFragment
import com.vk.tv.ui.logout.TvLogoutFragment
import com.vk.tv.ui.media.TVMediaFragment
import com.vk.tv.ui.menucontainer.TvMenuFragment
import com.vk.tv.ui.quality.ChooseQualityFragment
import com.vk.tv.ui.search.SearchFragment
import com.vk.tv.ui.searchallresult.SearchAllResultFragment

class TvScreenRegistry : ScreenTracker(BuildInfo.isDebug()) {

    override fun shouldTrack(): Boolean = false

    /**
     * Registers sixteen fragments at construction, before the tracker is used; a fragment left out
     * gets no screen from this map.
     */
    init {
        with(getRegistry().getFragmentScreens()) {
            // The older and newer author screens map to separate screen values.
            putScreen(AuthorScreenFragment::class.java, EventScreen.TV_OWNER_VIDEO_LIST)
            putScreen(TvAuthorFragment::class.java, EventScreen.TV_NEW_OWNER_VIDEO_LIST)
            putScreen(TVDeviceInfoFragment::class.java, EventScreen.TV_DEVICE_INFO)
            putScreen(TVExitFragment::class.java, EventScreen.TV_EXIT)
            putScreen(TvPlayerFragment::class.java, EventScreen.TV_PLAYER)
            putScreen(TvLoginFragment::class.java, EventScreen.TV_LOGIN)
            putScreen(TvLogoutFragment::class.java, EventScreen.TV_LOGOUT)
            putScreen(TVMediaFragment::class.java, EventScreen.TV_VIDEO_CATALOG)
            // The menu container reports the same catalog screen as the media fragment, so the two
            // are not distinguished.
            putScreen(TvMenuFragment::class.java, EventScreen.TV_VIDEO_CATALOG)
            putScreen(ChooseQualityFragment::class.java, EventScreen.TV_PLAYER_QUALITY_SELECT)
            // Search input and results use separate values, and the newer search screen has its
            // own input value.
            putScreen(SearchFragment::class.java, EventScreen.TV_SEARCH_INPUT)
            putScreen(SearchAllResultFragment::class.java, EventScreen.TV_SEARCH_RESULTS)
            putScreen(TvSearchFragment::class.java, EventScreen.TV_NEW_SEARCH_INPUT)
            // The agreement, no-internet and interests onboarding screens each get their own
            // value.
            putScreen(TVAgreementFragment::class.java, EventScreen.TV_AGREEMENT)
            putScreen(TvNotExistInternetFragment::class.java, EventScreen.TV_NOT_EXIST_INTERNET)
            putScreen(TvInterestsOnboardFragment::class.java, EventScreen.TV_INTERESTS_ONBOARD)
        }
    }
}
