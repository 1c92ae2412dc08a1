/*
 * Configures a DefaultUiTracker for the TV screens by registering fragment classes against
 * EventScreen values when an instance is created, and passes the debug flag from BuildInfo to the
 * base class. The init block runs after the DefaultUiTracker constructor, so trackingConfig() is
 * called on a fully constructed base. The registrations all go into the map returned by
 * trackingConfig().screenMap(). The override at the end reports screen logging as disabled.
 */
package app.tracking

import com.vk.core.apps.BuildInfo
import com.vk.core.ui.tracking.DefaultUiTracker
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.tv.features.about.presentation.TvAboutFragment
import com.vk.tv.features.agreement.presentation.TvAgreementFragment
import com.vk.tv.features.auth.embedded.presentation.TvEmbeddedAuthFragment
import com.vk.tv.features.auth.login.presentation.TvLoginFragment
import com.vk.tv.features.auth.logout.presentation.TvLogoutFragment
import com.vk.tv.features.auth.profile.kids.createprofile.ui.TvCreateChildProfileFragment
import com.vk.tv.features.auth.profile.kids.onboarding.ui.TvKidProfileOnboardingFragment
import com.vk.tv.features.auth.profile.presentation.TvProfileFragment
import com.vk.tv.features.author.presentation.TvAuthorFragment
import com.vk.tv.features.catalog.grid.presentation.TvGridCatalogFragment
import com.vk.tv.features.catalog.horizontal.presentation.TvHorizontalCatalogFragment
import com.vk.tv.features.clipplayer.TvClipPlayerFragment
import com.vk.tv.features.exit.TvExitFragment
import com.vk.tv.features.notexistinternet.presentation.TvNotExistInternetFragment
import com.vk.tv.features.onboard.interests.presentation.TvInterestsOnboardFragment
import com.vk.tv.features.player.presentation.TvPlayerFragment
import com.vk.tv.features.search.main.presentation.TvSearchFragment
import com.vk.tv.features.showall.TvShowAllMediasFragment

class TvScreenTracking : DefaultUiTracker(BuildInfo.isDebug()) {

    init {
        // Every registration below goes to this one map reference, which is fetched once.
        val screens = trackingConfig().screenMap()
        // To track a new TV fragment, add a registerScreen line here; a fragment class that is not
        // listed gets no mapping from this block.
        screens.registerScreen(TvAuthorFragment::class.java, EventScreen.TV_NEW_OWNER_VIDEO_LIST)
        screens.registerScreen(TvAboutFragment::class.java, EventScreen.TV_DEVICE_INFO)
        screens.registerScreen(TvExitFragment::class.java, EventScreen.TV_EXIT)
        screens.registerScreen(TvPlayerFragment::class.java, EventScreen.TV_PLAYER)
        screens.registerScreen(TvLoginFragment::class.java, EventScreen.TV_LOGIN)
        // The login and embedded auth fragments map to the same TV_LOGIN value, so the screen
        // value alone does not tell the two flows apart.
        screens.registerScreen(TvEmbeddedAuthFragment::class.java, EventScreen.TV_LOGIN)
        screens.registerScreen(TvLogoutFragment::class.java, EventScreen.TV_LOGOUT)
        // The grid and horizontal catalogs both register as TV_VIDEO_CATALOG, so the screen value
        // alone does not say which layout was shown.
        screens.registerScreen(TvGridCatalogFragment::class.java, EventScreen.TV_VIDEO_CATALOG)
        screens.registerScreen(
            TvHorizontalCatalogFragment::class.java,
            EventScreen.TV_VIDEO_CATALOG
        )
        screens.registerScreen(TvSearchFragment::class.java, EventScreen.TV_NEW_SEARCH_INPUT)
        screens.registerScreen(TvShowAllMediasFragment::class.java, EventScreen.TV_SEARCH_RESULTS)
        screens.registerScreen(TvAgreementFragment::class.java, EventScreen.TV_AGREEMENT)
        screens.registerScreen(
            TvNotExistInternetFragment::class.java,
            EventScreen.TV_NOT_EXIST_INTERNET
        )
        screens.registerScreen(
            TvInterestsOnboardFragment::class.java,
            EventScreen.TV_INTERESTS_ONBOARD
        )
        screens.registerScreen(TvClipPlayerFragment::class.java, EventScreen.TV_CLIPS_PLAYER)
        screens.registerScreen(TvProfileFragment::class.java, EventScreen.TV_PROFILES)
        screens.registerScreen(
            TvKidProfileOnboardingFragment::class.java,
            EventScreen.TV_KID_MODE_ONBOARDING
        )
        screens.registerScreen(
            TvCreateChildProfileFragment::class.java,
            EventScreen.TV_CREATE_CHILD_PROFILE
        )
    }

    /**
     * Returns false unconditionally, whatever debug flag was passed to the base constructor.
     */
    override fun isScreenLoggingEnabled(): Boolean {
        return false
    }
}
