/*
 * Turns remote feature toggles into typed settings for the app, all held in one singleton. Each
 * ConfigValue pairs a feature key with a parser that turns that feature's payload into a config
 * object. The public properties below read those ConfigValues, and some of them put in a default
 * when get() returns null. The boolean properties query the toggle store inside their getters, so
 * nothing is stored in this object. photoBaseScreenMask works differently: it reads the raw JSON
 * payload of one feature directly instead of going through a ConfigValue.
 */
package com.vk.toggle

import com.vk.core.extensions.getStringList
import com.vk.toggle.data.AdaptiveLoadControlConfig
import com.vk.toggle.data.AdsButtonConfig
import com.vk.toggle.data.AttachPickerTabOrderConfig
import com.vk.toggle.data.AttachPlaylistOnMediaConfig
import com.vk.toggle.data.ChristmasGarlandConfig
import com.vk.toggle.data.ColdStartNetworkConfig
import com.vk.toggle.data.ComposeStartStatConfig
import com.vk.toggle.data.ConfigValue
import com.vk.toggle.data.CtaAnimationLikeConfig
import com.vk.toggle.data.CtaReactionConfig
import com.vk.toggle.data.DoNotKillRootFragmentsConfig
import com.vk.toggle.data.FeedFragmentCreationDelayConfig
import com.vk.toggle.data.FrescoCachesConfig
import com.vk.toggle.data.FriendCellDesignConfig
import com.vk.toggle.data.ImPerformanceOptimizationsConfig
import com.vk.toggle.data.ImagePriorityFetcherConfig
import com.vk.toggle.data.InAppUpdatesConfig
import com.vk.toggle.data.InlineCommentsAnimationConfig
import com.vk.toggle.data.LauncherIconsConfig
import com.vk.toggle.data.LeakCanaryConfig
import com.vk.toggle.data.MoveTasksExperimentGroup
import com.vk.toggle.data.PerformanceClassesThresholdsConfig
import com.vk.toggle.data.PostCarouselControlsConfig
import com.vk.toggle.data.PostFooterRedesignConfig
import com.vk.toggle.data.Posting2024Config
import com.vk.toggle.data.RenvoVoConfig
import com.vk.toggle.data.ReefWatcherConfig
import com.vk.toggle.data.ShareNewAnalyticsConfig
import com.vk.toggle.data.SharingPostOrderConfig
import com.vk.toggle.data.SocialNetConfig
import com.vk.toggle.data.SpecialEventIconConfig
import com.vk.toggle.data.TrackSelectorParamsConfig
import com.vk.toggle.data.VideoAdControllerConfig
import com.vk.toggle.data.VideoAllocatorConfig
import com.vk.toggle.data.VideoCustomRequestTimeoutConfig
import com.vk.toggle.data.VideoEstimatorConfig
import com.vk.toggle.data.VideoNetworkErrorResolverConfig
import com.vk.toggle.data.VideoPreloadConfig
import com.vk.toggle.data.VideoQueryPriorityConfig
import com.vk.toggle.data.VideoResetOnNetworkChangeConfig
import com.vk.toggle.data.VideoSeekConfig
import com.vk.toggle.data.VideoTransferListenerConfig
import com.vk.toggle.data.VideoUseMP4ForShortVideosConfig
import com.vk.toggle.data.vkvideopromo.VkVideoPromoConfig
import com.vk.toggle.features.CoreFeatures
import com.vk.toggle.features.FeedFeatures
import com.vk.toggle.features.ImFeatures
import com.vk.toggle.features.MusicFeatures
import com.vk.toggle.features.ShareFeatures
import com.vk.toggle.features.SmbAdFeatures
import com.vk.toggle.features.ToggleFeature
import com.vk.toggle.features.VideoFeatures
import toggles.isFeatureEnabled

object ToggleConfigs {


    /**
     * Configs
     */
    private val socialNetConfigToggle =
        ConfigValue(
            Features.Type.FEATURE_CORE_SOCIAL_NET,
            SocialNetConfig.Companion::parse
        )

    /**
     * Several entries pass a factory named from and others pass one named parse. Both fit as the
     * parser argument of ConfigValue, so the name alone doesn't show any difference in behaviour.
     */
    val inAppUpdatesToggle =
        ConfigValue(
            Features.Type.FEATURE_CORE_IN_APP_UPDATES,
            InAppUpdatesConfig.Companion::from
        )

    val renvoVoToggle =
        ConfigValue(
            Features.Type.FEATURE_CORE_PRE_INFLATE_CONFIG,
            RenvoVoConfig.Companion::parse
        )

    /**
     * Some parsers are referenced through a nested object called Parser rather than through
     * Companion. The reference form changes nothing here as long as the function takes the payload
     * and returns the config.
     */
    val launcherIconsToggle =
        ConfigValue(
            Features.Type.FEATURE_CORE_CHANGEABLE_ICONS_SMALL_STORES,
            LauncherIconsConfig.Parser::parse
        )

    /**
     * Uses an inline lambda rather than a config class, so this toggle yields a plain Int.
     * parseIntSafe is a member function, not a property, so it can be called here even though it
     * is declared at the bottom of the object.
     */
    val carouselAttachmentsToggle =
        ConfigValue(
            Features.Type.FEATURE_FEED_CAROUSEL_ATTACHMENTS,
            { value: String -> parseIntSafe(value) }
        )

    /**
     * This toggle and the two after it share FriendCellDesignConfig's parser but use separate
     * feature keys. The catalog, requests and import cells can therefore be configured
     * independently.
     */
    val friendCellCatalogToggle =
        ConfigValue(
            Features.Type.FEATURE_FEED_FRIENDS_SUGGEST_CELL_CATALOG,
            FriendCellDesignConfig.Companion::parse
        )
    val friendCellRequestsToggle =
        ConfigValue(
            Features.Type.FEATURE_FEED_FRIENDS_SUGGEST_CELL_REQUESTS,
            FriendCellDesignConfig.Companion::parse
        )
    val friendCellImportToggle =
        ConfigValue(
            Features.Type.FEATURE_FEED_FRIENDS_SUGGEST_CELL_IMPORT,
            FriendCellDesignConfig.Companion::parse
        )

    val reefWatcherToggle =
        ConfigValue(
            Features.Type.FEATURE_REEF_WATCHER,
            ReefWatcherConfig.Companion::from
        )

    val leakCanaryToggle =
        ConfigValue(
            Features.Type.FEATURE_CORE_ENABLE_LEAK_CANARY,
            LeakCanaryConfig.Companion::from
        )

    val ctaAnimationLikeToggle =
        ConfigValue(
            Features.Type.FEATURE_FEED_CTA_ANIMATION_ON_LIKE,
            CtaAnimationLikeConfig.Companion::parse
        )


    /**
     * Feature keys come from several groups (Features.Type, FeedFeatures, ImFeatures,
     * VideoFeatures, CoreFeatures and others). Any change to a key must keep it matching the
     * parser paired with it.
     */
    val postFooterRedesignToggle =
        ConfigValue(
            FeedFeatures.POST_FOOTER_REDESIGN_V3,
            PostFooterRedesignConfig.Companion::from
        )

    val carouselControlsToggle =
        ConfigValue(
            FeedFeatures.CAROUSEL_CONTROLS,
            PostCarouselControlsConfig.Companion::parse
        )

    val ctaReactionToggle =
        ConfigValue(
            Features.Type.FEATURE_FEED_CTA_REACTION,
            CtaReactionConfig.Companion::parse
        )

    val sharingPostOrderToggle =
        ConfigValue(
            FeedFeatures.SHARING_POST_ORDER,
            SharingPostOrderConfig.Companion::from
        )

    val feedTabsFragmentDelayToggle =
        ConfigValue(
            FeedFeatures.FEATURE_FEED_TABS_FRAGMENT_DELAY,
            FeedFragmentCreationDelayConfig.Companion::parse
        )

    val attachPickerTabOrderToggle =
        ConfigValue(
            Features.Type.EXPERIMENT_SA_ATTACH_PICKER_TAB_ORDER,
            AttachPickerTabOrderConfig.Companion::parse
        )

    val imPerformanceToggle =
        ConfigValue(
            ImFeatures.FEATURE_IM_PERFORMANCE_OPTIMIZATIONS,
            ImPerformanceOptimizationsConfig.Companion::parse
        )

    val customRequestTimeoutToggle =
        ConfigValue(
            VideoFeatures.CUSTOM_REQUEST_TIMEOUT,
            VideoCustomRequestTimeoutConfig.Companion::parse
        )

    val posting2024Toggle =
        ConfigValue(
            FeedFeatures.POSTING_2024,
            Posting2024Config.Companion::parse
        )

    /**
     * Internal, so it can only be read from inside this module. Unlike most entries, it has no
     * public accessor property in this object.
     */
    internal val adsButtonToggle =
        ConfigValue(
            SmbAdFeatures.FEATURE_SMB_ADS_DYNAMIC_BUTTON,
            AdsButtonConfig.Companion::parse
        )

    val shareNewAnalyticsToggle =
        ConfigValue(
            ShareFeatures.FEATURE_SHARE_NEW_ANALYTICS,
            ShareNewAnalyticsConfig.Companion::from
        )

    val christmasGarlandToggle =
        ConfigValue(
            CoreFeatures.CORE_CHRISTMAS_GARLAND,
            ChristmasGarlandConfig.Companion::parse
        )

    val doNotKillRootFragmentsToggle =
        ConfigValue(
            CoreFeatures.DO_NOT_KILL_ROOT_FRAGMENTS,
            DoNotKillRootFragmentsConfig.Companion::parse
        )

    val composeStartStatToggle =
        ConfigValue(
            CoreFeatures.COMPOSE_START_STAT,
            ComposeStartStatConfig.Companion::parse
        )

    val imagePriorityLoadingToggle =
        ConfigValue(
            CoreFeatures.IMAGE_PRIORITY_LOADING,
            ImagePriorityFetcherConfig.Parser::parse
        )

    val specialEventIconToggle =
        ConfigValue(
            CoreFeatures.SPECIAL_EVENT_ICON,
            SpecialEventIconConfig.Companion::parse
        )

    val videoEstimatorToggle =
        ConfigValue(
            VideoFeatures.VIDEO_ESTIMATOR_CHALLENGE,
            VideoEstimatorConfig.Companion::parse
        )

    val videoPreloadToggle =
        ConfigValue(
            VideoFeatures.VIDEO_PRELOAD,
            VideoPreloadConfig.Companion::parse
        )

    /**
     * Internal like adsButtonToggle, so code outside the module cannot read it.
     */
    internal val adaptiveLoadControlToggle =
        ConfigValue(
            VideoFeatures.ADAPTIVE_LOAD_CONTROL,
            AdaptiveLoadControlConfig.Companion::parse
        )

    val selectionConfigToggle =
        ConfigValue(
            VideoFeatures.SELECTION_CONFIG,
            TrackSelectorParamsConfig.Companion::parse
        )

    val videoQueryPriorityToggle =
        ConfigValue(
            VideoFeatures.VIDEO_QUERY_PRIORITY,
            VideoQueryPriorityConfig.Companion::parse
        )

    val adControllerToggle =
        ConfigValue(
            VideoFeatures.AD_CONTROLLER,
            VideoAdControllerConfig.Companion::parse
        )

    /**
     * The key and the config class name differ here. The feature key talks about resetting the
     * estimator on a network change, and VideoResetOnNetworkChangeConfig parses its payload.
     */
    val defaultEstimatorResetToggle =
        ConfigValue(
            VideoFeatures.DEFAULT_ESTIMATOR_RESET_ON_NETWORK_CHANGE,
            VideoResetOnNetworkChangeConfig.Companion::parse
        )
    val videoAllocatorToggle =
        ConfigValue(
            VideoFeatures.VIDEO_ALLOCATOR_PARAMS,
            VideoAllocatorConfig.Companion::parse
        )

    val mp4ForShortVideosToggle =
        ConfigValue(
            VideoFeatures.VIDEO_MP4_FOR_SHORT_VIDEOS,
            VideoUseMP4ForShortVideosConfig.Parser::parse
        )

    val moveTasksGroupToggle =
        ConfigValue(
            CoreFeatures.MOVE_TASKS_GROUP,
            MoveTasksExperimentGroup.Parser::parse
        )

    val seekToleranceToggle =
        ConfigValue(
            VideoFeatures.SEEK_TOLERANCE,
            VideoSeekConfig.Parser::parse
        )

    val networkBandwidthToggle =
        ConfigValue(
            VideoFeatures.NETWORK_BANDWIDTH,
            VideoTransferListenerConfig.Parser::parse
        )
    val networkErrorResolverToggle =
        ConfigValue(
            VideoFeatures.NETWORK_ERROR_RESOLVER,
            VideoNetworkErrorResolverConfig.Companion::parse
        )

    val frescoCachesToggle =
        ConfigValue(
            CoreFeatures.FRESCO_CACHES,
            FrescoCachesConfig.Companion::parse
        )

    val vkVideoPromoToggle =
        ConfigValue(
            VideoFeatures.VK_VIDEO_PROMO,
            VkVideoPromoConfig.Companion::parse
        )


    /**
     * Backs the coldStartNetworkConfig property below, which adds a fallback. Reading the toggle
     * directly skips that default.
     */
    val coldStartNetworkConfigToggle =
        ConfigValue(
            CoreFeatures.COLD_START_NETWORK_CONFIG,
            ColdStartNetworkConfig.Companion::parse
        )

    val redesignedMusicPlaylistToggle =
        ConfigValue(
            FeedFeatures.REDESIGNED_MUSIC_POSTS_PLAYLIST,
            AttachPlaylistOnMediaConfig.Companion::parse
        )

    val redesignInlinesAnimToggle =
        ConfigValue(
            FeedFeatures.REDESIGN_INLINES_ANIM,
            InlineCommentsAnimationConfig.Parser::parse
        )

    val performanceClassesToggle =
        ConfigValue(
            CoreFeatures.PERFORMANCE_CLASSES,
            PerformanceClassesThresholdsConfig.Companion::parse
        )


    @JvmStatic
    val coldStartNetworkConfig: ColdStartNetworkConfig
        get() = coldStartNetworkConfigToggle.get() ?: ColdStartNetworkConfig.getDefault()

    /**
     * Only on/off state is read here, with no payload. It is asked again on every access.
     */
    @JvmStatic
    val isOneTimeoutLockForExtClick: Boolean
        get() = ToggleFeature.FeatureCheck.isEnabled(FeedFeatures.ONE_TIMEOUT_LOCK_FOR_EXT_CLICK)

    /**
     * Returns screens and mask as a pair. Both are null when the feature is missing or disabled,
     * because json is then null.
     */
    val photoBaseScreenMask: Pair<List<String>?, String?>
        get() {
            // The JSON payload is only read while the feature is enabled
            val json = FeatureToggles.getFeature(CoreFeatures.BASEURL_PHOTO_BASE_ONLY_SCREENS)
                ?.takeIf { it.isFeatureEnabled() }
                ?.getJsonValue()
            // optJSONArray returns null when "screens" is absent or not an array, so the first
            // element of the pair can be null even while the feature is on.
            val screens =
                json
                    ?.optJSONArray("screens")
                    ?.getStringList()
            // With org.json, optString gives an empty string rather than null when "mask" is
            // absent. So mask is null only when json itself is null.
            val mask = json?.optString("mask")
            // Example: a payload with "screens" set to an array of two names and "mask" set to "m"
            // gives a list built from that array paired with "m".
            return screens to mask
        }

    val isFixedServerImageSizeForceUpper: Boolean
        get() = FeatureToggles.isEnabled(CoreFeatures.FIXED_SERVER_IMAGE_SIZE_GRID_FORCE_UPPER)

    /**
     * Nullable with no default, so callers must handle a missing or unparsed config themselves.
     */
    val reefWatcherConfig: ReefWatcherConfig?
        get() = reefWatcherToggle.get()

    /**
     * Falls back to SocialNetConfig.getDefault(), so the result is never null. The backing toggle
     * is private, so this getter is the only way in.
     */
    val socialNetConfig: SocialNetConfig
        get() = socialNetConfigToggle.get() ?: SocialNetConfig.getDefault()

    /**
     * Nullable, like videoCustomRequestTimeoutConfig below. Neither getter supplies a default.
     */
    val videoAdControllerConfig: VideoAdControllerConfig?
        get() = adControllerToggle.get()

    val videoCustomRequestTimeoutConfig: VideoCustomRequestTimeoutConfig?
        get() = customRequestTimeoutToggle.get()

    /**
     * Never null, because of the getDefault() fallback.
     */
    val videoNetworkErrorResolverConfig: VideoNetworkErrorResolverConfig
        get() = networkErrorResolverToggle.get() ?: VideoNetworkErrorResolverConfig.getDefault()

    /** Lives may be shown and played. */
    fun isLiveAvailable(): Boolean = VideoFeatures.LIVE_AVAILABLE.isEnabled()

    /**
     * Never null. getDefault() is used when the toggle gives nothing.
     */
    val videoUseMP4ForShortVideosConfig: VideoUseMP4ForShortVideosConfig
        get() = mp4ForShortVideosToggle.get() ?: VideoUseMP4ForShortVideosConfig.getDefault()

    val isAudioForeignAgentMark: Boolean
        get() = ToggleFeature.FeatureCheck.isEnabled(MusicFeatures.AUDIO_FOREIGN_AGENT_MARK)

    /**
     * Both flags must be on. With &&, REDESIGN_MASTER is not queried at all when
     * AUDIO_UGC_COVERS_REDESIGN is off.
     */
    val isMusicRedesignEnabled: Boolean
        get() = ToggleFeature.FeatureCheck.isEnabled(MusicFeatures.AUDIO_UGC_COVERS_REDESIGN) &&
                ToggleFeature.FeatureCheck.isEnabled(MusicFeatures.REDESIGN_MASTER)

    /**
     * Reads the same feature group as photoBaseScreenMask but uses a separate key,
     * BASEURL_PHOTO_BASE_ONLY.
     */
    val isPhotoBaseOnly: Boolean
        get() = FeatureToggles.isEnabled(CoreFeatures.BASEURL_PHOTO_BASE_ONLY)

    /**
     * lazyFlag's initializer returns false, so this property is always false as the code stands.
     */
    val isLazyFlagEnabled: Boolean
        get() = lazyFlag.value

    /**
     * This getter and the ones that follow go through FeatureToggles.isEnabled. Earlier getters
     * use ToggleFeature.FeatureCheck.isEnabled, and both are plain on/off lookups here.
     */
    val isNftAvatarEnableClips: Boolean
        get() = FeatureToggles.isEnabled(Features.Type.FEATURE_NFT_AVATAR_ENABLE_CLIPS)

    val isNftAvatarGroupsCatalog: Boolean
        get() = FeatureToggles.isEnabled(Features.Type.FEATURE_NFT_AVATAR_GROUPS_CATALOG)

    val isNftAvatarMention: Boolean
        get() = FeatureToggles.isEnabled(Features.Type.FEATURE_NFT_AVATAR_MENTION)

    val is360Video: Boolean
        get() = FeatureToggles.isEnabled(Features.Type.FEATURE_VIDEO_360)

    val isValidatePhotoSizes: Boolean
        get() = FeatureToggles.isEnabled(CoreFeatures.BASEURL_VALIDATE_PHOTO_SIZES)

    /**
     * Kotlin's default lazy is synchronized. The block runs once, on first access, and the result
     * is kept for the life of the process.
     */
    private val lazyFlag = lazy {
        false
    }


    // Falls back to 0 when the value is not a valid integer
    private fun parseIntSafe(value: String): Int =
        runCatching {
            // toInt does no trimming and checks the Int range, so these inputs throw and end up as
            // 0: "abc", " 5" with a space, and "2147483648" (one past Int.MAX_VALUE). "42" becomes
            // 42.
            value.toInt()
        }
            .getOrDefault(0)
}
