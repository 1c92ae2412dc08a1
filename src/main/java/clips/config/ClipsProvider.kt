/*
 * Supplies fallback clips dependencies through the ClipsProvider companion: settings objects with
 * every flag switched off, a router and other services that do nothing, availability reported as
 * true, and a feature set read from the experiment and toggle sources. All of them are built
 * together, in declaration order, when the companion is first initialized. Values copied from one
 * default into another therefore reflect only that moment.
 */
package clips.config

import android.content.Context
import android.widget.ImageView

import com.vk.clips.viewer.api.routing.models.ClipFeedOpenAction
import com.vk.clips.viewer.api.routing.models.ClipFeedTab
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.dto.search.SearchStatsLoggingInfo

import analytics.ClipsAnalytics
import auth.ClipsAuth
import availability.ClipsAvailability
import bridge.ClipsDataBridge
import bridge.ClipsUiBridge
import camera.ClipsCamera
import configs.ClipsViewerConfig
import experiments.ClipsExperiments
import feed.FeedOpenParams
import features.ClipsFeatures
import info.ClipsAppInfo
import navigation.NavigationSource
import routing.ClipsNavigator
import routing.ClipsRouter
import settings.ExperimentSettings
import settings.FeatureGate
import settings.PlayerConfig
import source.ItemSource
import stats.ClipsStats
import toggles.ClipsToggles

/**
 * Declares no members of its own, so callers reach the defaults through
 * ClipsProvider.ClipsDefaults.
 */
interface ClipsProvider {
    /** Default implementations of the clips dependencies. */
    companion object ClipsDefaults {
        /**
         * One mutable instance is shared by every caller, and each field starts off or at zero, so
         * a write from one caller is seen by all of them.
         */
        val playerConfig: PlayerConfig = object : PlayerConfig {
            override var isEnabled = false
            override var isCacheEnabled = false
            override var isPrefetchEnabled = false
            override var isLoggingEnabled = false
            override var delayMs = 0L
        }

        /**
         * Both flags start false, and like playerConfig this is one mutable instance for all
         * callers.
         */
        val featureGate: FeatureGate = object : FeatureGate {
            override var isEnabled = false
            override var isAvailable = false
        }

        /**
         * Must stay below featureGate and playerConfig because its initializers read them.
         * Companion properties initialize top to bottom, so moving this above them would fail on a
         * null reference when it is built.
         */
        val experimentSettings: ExperimentSettings = object : ExperimentSettings {
            val gate: FeatureGate = featureGate
            val player: PlayerConfig = playerConfig
            // These copy the player values at construction, so they start false with delayMs at 0.
            // Later writes to playerConfig don't flow into them.
            var isPlayerEnabled = player.isEnabled
            var isCacheEnabled = player.isCacheEnabled
            var isPrefetchEnabled = player.isPrefetchEnabled
            var isLoggingEnabled = player.isLoggingEnabled
            var delayMs = player.delayMs
            var enabledKeys: Set<String> = emptySet()
            var disabledKeys: Set<String> = emptySet()
            var userIds: Array<UserId> = arrayOf()
            var lastUpdateMs = -1L
            // The gate flags are copied the same way and start false. isActive, by contrast,
            // starts true.
            var isGateEnabled = gate.isEnabled
            var isActive = true
            var isGateAvailable = gate.isAvailable
        }

        /**
         * An empty body compiles only because ClipsStats has no abstract members, so every call
         * runs the interface's own default.
         */
        val stats: ClipsStats = object : ClipsStats {}

        /**
         * Both routes accept their arguments and return without doing anything, so opening user
         * clips or the feed through this router shows nothing and raises no error.
         */
        val router: ClipsRouter = object : ClipsRouter {
            override fun openUserClips(
                context: Context,
                ownerId: UserId,
                videos: List<VideoFile>,
                origin: NavigationSource,
                view: ImageView
            ) {}

            override fun openFeed(
                context: Context,
                tabs: List<ClipFeedTab>,
                origin: NavigationSource,
                params: FeedOpenParams,
                tabSource: ItemSource<ClipFeedTab>,
                searchStatsInfo: SearchStatsLoggingInfo,
                openAction: ClipFeedOpenAction,
                animated: Boolean,
                keepPosition: Boolean
            ) {}
        }

        /**
         * Each value is fetched once, when the companion initializes, so later experiment or
         * toggle changes aren't seen here. An exception from any of these calls fails the
         * initialization of the whole companion.
         */
        val features: ClipsFeatures = object : ClipsFeatures {
            // Of all these properties, only isViewerEnabled and rtmpLivePlaybackSettings override
            // ClipsFeatures members.
            override val isViewerEnabled = ClipsExperiments.isViewerEnabled()
            val isLiveEnabled = ClipsExperiments.isLiveEnabled()
            val isTabsEnabled = ClipsToggles.isTabsEnabled()
            val isSearchEnabled = ClipsExperiments.isSearchEnabled()
            val isCommentsEnabled = ClipsExperiments.isCommentsEnabled()
            val rawConfig = ClipsExperiments.rawConfig()
            val isDownloadEnabled = ClipsExperiments.isDownloadEnabled()
            val isShareEnabled = ClipsExperiments.isShareEnabled()
            val initialTabIndex = ClipsToggles.initialTabIndex()
            val tabIndices = ClipsToggles.tabIndices()
            val isDuetEnabled = ClipsExperiments.isDuetEnabled()
            val isTabSwipeEnabled = ClipsToggles.isTabSwipeEnabled()
            val isRepostEnabled = ClipsExperiments.isRepostEnabled()
            val isMusicEnabled = ClipsExperiments.isMusicEnabled()
            val isTabBadgeEnabled = ClipsToggles.isTabBadgeEnabled()
            val tabsPositionConfig = ClipsExperiments.tabsPositionConfig()
            val feedConfig = ClipsExperiments.feedConfig()
            val preloadConfig = ClipsExperiments.preloadConfig()
            val cacheConfig = ClipsExperiments.cacheConfig()
            val isSubtitlesEnabled = ClipsExperiments.isSubtitlesEnabled()
            val liveConfig = ClipsExperiments.liveConfig()
            override val rtmpLivePlaybackSettings = ClipsExperiments.rtmpLivePlaybackSettings()
            val inAppUpdateConfig = ClipsExperiments.inAppUpdateConfig()
            val isPreloadEnabled = ClipsExperiments.isPreloadEnabled()
            val onboardingConfig = ClipsExperiments.onboardingConfig()
            val uploadConfig = ClipsExperiments.uploadConfig()
            val isAutoplayEnabled = ClipsExperiments.isAutoplayEnabled()
            val viewerMode = ClipsExperiments.viewerMode()
            val isTabsAnimationEnabled = ClipsToggles.isTabsAnimationEnabled()
            val isStatsEnabled = ClipsExperiments.isStatsEnabled()
            val viewerConfig = ClipsViewerConfig.create()
        }

        /**
         * Reports the clips as available unconditionally.
         */
        val availability: ClipsAvailability = object : ClipsAvailability {
            override fun isAvailable(): Boolean {
                return true
            }
        }

        /**
         * Supplies an empty display name.
         */
        val appInfo: ClipsAppInfo = object : ClipsAppInfo {
            override fun displayName(): String {
                return ""
            }
        }

        /**
         * These follow the same pattern as stats: analytics, auth, navigator, both bridges and
         * camera each rely entirely on their interface's default members.
         */
        val analytics: ClipsAnalytics = object : ClipsAnalytics {}

        val auth: ClipsAuth = object : ClipsAuth {}

        val navigator: ClipsNavigator = object : ClipsNavigator {}

        val uiBridge: ClipsUiBridge = object : ClipsUiBridge {}

        val dataBridge: ClipsDataBridge = object : ClipsDataBridge {}

        val camera: ClipsCamera = object : ClipsCamera {}
    }
}
