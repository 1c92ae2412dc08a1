/*
 * Serves one fixed set of clips settings. Every Boolean flag is false, the two Long values are
 * constants and rawConfigJson is null. The other fields come from each type's createDefault or
 * default constant, except tabsPosition, which is built explicitly. All fields are vals on a
 * singleton, so every caller reads the same instances. The four ClipsConfigSource methods only
 * return fields of this object: adsSettings serves as the playback config, and the skip-intro and
 * new-player answers come from their flags.
 */
package app.clips.config

import app.clips.config.models.AnalyticsConfig
import app.clips.config.models.CacheSettings
import app.clips.config.models.ChatConfig
import app.clips.config.models.CommentSettings
import app.clips.config.models.FeedSettings
import app.clips.config.models.GestureSettings
import app.clips.config.models.LiveSettings
import app.clips.config.models.MusicSettings
import app.clips.config.models.NotificationSettings
import app.clips.config.models.OverlaySettings
import app.clips.config.models.PagerSettings
import app.clips.config.models.PlaybackConfig
import app.clips.config.models.PlaybackSettings
import app.clips.config.models.PlayerSettings
import app.clips.config.models.PrefetchSettings
import app.clips.config.models.PreviewSettings
import app.clips.config.models.ReactionSettings
import app.clips.config.models.SearchSettings
import app.clips.config.models.ShareSettings
import app.clips.config.models.SheetSettings
import app.clips.config.models.SubscriptionSettings
import app.clips.config.models.TooltipSettings
import app.clips.config.models.UploadSettings
import app.clips.config.models.ViewerConfig
import com.vk.clips.config.viewers.api.experiments.models.ClipsFeedRecyclerPoolSettings
import com.vk.clips.config.viewers.api.experiments.models.ClipsInAppUpdateConfig
import com.vk.clips.config.viewers.api.experiments.models.ClipsRtmpLivePlaybackSettings
import com.vk.clips.config.viewers.api.experiments.models.ClipsSubscribeActionButtonSettings
import com.vk.clips.config.viewers.api.experiments.models.TabsPositionConfig
import org.json.JSONObject

/**
 * Fixed default values of the clips experiment settings.
 */
object ClipsExperimentConfig : ClipsConfigSource {
    val enableAutoplay: Boolean = false
    val enableSwipe: Boolean = false
    val enableRecommendations: Boolean = false
    val feedSettings: FeedSettings = FeedSettings.createDefault()
    val enableSubscriptions: Boolean = false
    /**
     * Built with explicit arguments instead of a factory: FIRST for the first position and LAST
     * for the second. What each position controls is decided inside TabsPositionConfig.
     */
    val tabsPosition: TabsPositionConfig = TabsPositionConfig(
        TabsPositionConfig.Position.FIRST,
        TabsPositionConfig.Position.LAST
    )
    val feedRecyclerPoolSettings: ClipsFeedRecyclerPoolSettings = ClipsFeedRecyclerPoolSettings.createDefault()
    val debugMode: Boolean = false
    val playerSettings: PlayerSettings = PlayerSettings.createDefault()
    /**
     * Despite its name, this is the value getPlaybackConfig returns, so changing it changes the
     * playback config that every ClipsConfigSource caller receives.
     */
    val adsSettings: PlaybackConfig = PlaybackConfig.Default
    val enableLive: Boolean = false
    val liveSettings: LiveSettings = LiveSettings.createDefault()
    val cacheSettings: CacheSettings = CacheSettings.createDefault()
    val gestureSettings: GestureSettings = GestureSettings.createDefault()
    val enablePip: Boolean = false
    val uploadSettings: UploadSettings = UploadSettings.createDefault()
    val showLegacyTabs: Boolean = false
    val useNewPlayer: Boolean = false
    val enableBackgroundPlay: Boolean = false
    val enableSkipIntro: Boolean = false
    val enableDownloads: Boolean = false
    val rtmpPlaybackSettings: ClipsRtmpLivePlaybackSettings = ClipsRtmpLivePlaybackSettings.createDefault()
    val inAppUpdateConfig: ClipsInAppUpdateConfig = ClipsInAppUpdateConfig.createDefault()
    val notificationSettings: NotificationSettings = NotificationSettings.createDefault()
    val enableComments: Boolean = false
    val enableSearch: Boolean = false
    val searchSettings: SearchSettings = SearchSettings.createDefault()
    /**
     * Taken from a DEFAULT constant on ChatConfig.ChatSettings, not from a createDefault call.
     */
    val chatSettings: ChatConfig.ChatSettings = ChatConfig.ChatSettings.DEFAULT
    val enableShare: Boolean = false
    val shareSettings: ShareSettings = ShareSettings.createDefault()
    val musicSettings: MusicSettings = MusicSettings.createDefault()
    val subscriptionSettings: SubscriptionSettings = SubscriptionSettings.createDefault()
    val previewSettings: PreviewSettings = PreviewSettings.createDefault()
    val reactionSettings: ReactionSettings = ReactionSettings.createDefault()
    /**
     * Has the same type and factory as musicSettings but is its own property with its own
     * createDefault call, so callers choose between them by name.
     */
    val audioSettings: MusicSettings = MusicSettings.createDefault()
    val commentSettings: CommentSettings = CommentSettings.createDefault()
    val analyticsSettings: AnalyticsConfig = AnalyticsConfig.createDefault()
    /**
     * Matches analyticsSettings in type and factory but stays a separate property.
     */
    val trackingSettings: AnalyticsConfig = AnalyticsConfig.createDefault()
    /**
     * Private, so outside code reaches it only through getViewerSettings.
     */
    private val viewerSettings: ViewerConfig = ViewerConfig.createDefault()
    val sheetSettings: SheetSettings = SheetSettings.createDefault()
    val overlaySettings: OverlaySettings = OverlaySettings.createDefault()
    val playbackSettings: PlaybackSettings = PlaybackSettings.createDefault()
    /**
     * 4000 ms, which is 4 seconds.
     */
    val pollIntervalMs: Long = 4000L
    val prefetchSettings: PrefetchSettings = PrefetchSettings.createDefault()
    val pagerSettings: PagerSettings = PagerSettings.createDefault()
    /**
     * 30000 ms, which is 30 seconds.
     */
    val cacheTtlMs: Long = 30000L
    val subscribeButtonSettings: ClipsSubscribeActionButtonSettings = ClipsSubscribeActionButtonSettings.createDefault()
    val tooltipSettings: TooltipSettings = TooltipSettings.createDefault()
    /**
     * Always null here, so readers must handle a missing raw JSON as the normal case.
     */
    val rawConfigJson: JSONObject? = null

    /**
     * The return type is inferred as PlaybackConfig from adsSettings.
     */
    override fun getPlaybackConfig() = adsSettings

    /**
     * Returns false because enableSkipIntro is false; isNewPlayerEnabled likewise returns false
     * through useNewPlayer.
     */
    override fun isSkipIntroEnabled(): Boolean = enableSkipIntro

    override fun isNewPlayerEnabled(): Boolean = useNewPlayer

    override fun getViewerSettings(): ViewerConfig = viewerSettings
}
