/*
 * Maps feature keys from Features.Type to parsers that turn each toggle's string payload into a
 * typed config. Every FeatureToggle here pairs one key with one parser, and callers read its
 * nullable value; socialNet and updateConfig replace null with a default config, while reefWatcher
 * passes null through. Boolean flags come in two kinds: Lazy ones query FeatureToggles once and
 * keep that answer, and plain getters query FeatureToggles on every read. The only shared state is
 * what FeatureToggles holds, so no call order is needed here.
 */
package com.vk.toggle

import com.vk.core.extensions.parseLong
import com.vk.toggle.Features.Type.*
import com.vk.toggle.data.AttachPickerTabOrderConfig
import com.vk.toggle.data.AutoFeatureDisablingConfig
import com.vk.toggle.data.DiscoverCacheFeatureToggleConfig
import com.vk.toggle.data.DiscoverMediaFeatureToggleConfig
import com.vk.toggle.data.DoubleTapStickerConfig
import com.vk.toggle.data.ExcerptConfig
import com.vk.toggle.data.FeatureToggle
import com.vk.toggle.data.FeedGeoDataConfig
import com.vk.toggle.data.FriendCellDesignConfig
import com.vk.toggle.data.ImAppsPickerIx
import com.vk.toggle.data.InAppUpdatesConfig
import com.vk.toggle.data.LauncherIconsConfig
import com.vk.toggle.data.LeakCanaryConfig
import com.vk.toggle.data.JalvidexPoliciesConfig
import com.vk.toggle.data.RenvoVoConfig
import com.vk.toggle.data.ReefWatcherConfig
import com.vk.toggle.data.RepostRedesignConfig
import com.vk.toggle.data.SocialNetConfig
import com.vk.toggle.data.UpdateConfig

object FeatureConfigs {
    /**
     * Read through updateConfig, which substitutes UpdateConfig.defaultConfig() whenever this
     * toggle's value is null.
     */
    val attachPickerUnused: FeatureToggle<UpdateConfig> = FeatureToggle(FEATURE_APP_UPGRADE_VERSTION, UpdateConfig.Companion::from)

    val autoFeatureDisablingToggle: FeatureToggle<AutoFeatureDisablingConfig> = FeatureToggle(FEATURE_CORE_AUTOTOGGLE_CRASH, AutoFeatureDisablingConfig.Companion::parse)

    /**
     * Read through socialNet, which falls back to SocialNetConfig.getDefault() when the value is
     * null.
     */
    val socialNetToggle: FeatureToggle<SocialNetConfig> = FeatureToggle(FEATURE_CORE_SOCIAL_NET, SocialNetConfig.Companion::parse)

    val inAppUpdatesToggle: FeatureToggle<InAppUpdatesConfig> = FeatureToggle(FEATURE_CORE_IN_APP_UPDATES, InAppUpdatesConfig.Companion::from)

    val renvoVoConfigToggle: FeatureToggle<RenvoVoConfig> = FeatureToggle(FEATURE_CORE_PRE_INFLATE_CONFIG, RenvoVoConfig.Companion::parse)

    val launcherIconsToggle: FeatureToggle<LauncherIconsConfig> = FeatureToggle(FEATURE_CORE_CHANGEABLE_ICONS_SMALL_STORES, LauncherIconsConfig.Parser::parse)

    val assistantPoliciesToggle: FeatureToggle<JalvidexPoliciesConfig> = FeatureToggle(FEATURE_ASSISTANT_POLICIES, JalvidexPoliciesConfig.Companion::parse)

    /**
     * This toggle and squareTextAdsToggle use different keys but the same ExcerptConfig parser, so
     * any change to that parser affects both.
     */
    val feedPostTextSquaredToggle: FeatureToggle<ExcerptConfig> = FeatureToggle(FEATURE_FEED_POST_TEXT_SQUARED, ExcerptConfig.Companion::parse)

    val squareTextAdsToggle: FeatureToggle<ExcerptConfig> = FeatureToggle(FEATURE_FEED_SQUARE_TEXT_ADS, ExcerptConfig.Companion::parse)

    val discoverCacheToggle: FeatureToggle<DiscoverCacheFeatureToggleConfig> = FeatureToggle(FEATURE_FEED_DISCOVER_CACHE, DiscoverCacheFeatureToggleConfig.Companion::parse)

    val discoverMediaToggle: FeatureToggle<DiscoverMediaFeatureToggleConfig> = FeatureToggle(FEATURE_FEED_DISCOVER_MEDIA, DiscoverMediaFeatureToggleConfig.Companion::parse)

    /**
     * The payload is a bare integer, and text that does not parse turns into 0, so a configured 0
     * cannot be told apart from malformed input.
     */
    val carouselAttachmentsToggle: FeatureToggle<Int> = FeatureToggle(FEATURE_FEED_CAROUSEL_ATTACHMENTS) { parseInt(it) }

    val repostRedesignToggle: FeatureToggle<RepostRedesignConfig> = FeatureToggle(EXPERIMENT_FEED_REPOST_REDESIGN_EXPS, RepostRedesignConfig.Companion::parse)

    /**
     * The catalog, requests and import toggles share FriendCellDesignConfig's parser and differ
     * only by key.
     */
    val friendsSuggestCellCatalogToggle: FeatureToggle<FriendCellDesignConfig> = FeatureToggle(FEATURE_FEED_FRIENDS_SUGGEST_CELL_CATALOG, FriendCellDesignConfig.Companion::parse)

    val friendsSuggestCellRequestsToggle: FeatureToggle<FriendCellDesignConfig> = FeatureToggle(FEATURE_FEED_FRIENDS_SUGGEST_CELL_REQUESTS, FriendCellDesignConfig.Companion::parse)

    val friendsSuggestCellImportToggle: FeatureToggle<FriendCellDesignConfig> = FeatureToggle(FEATURE_FEED_FRIENDS_SUGGEST_CELL_IMPORT, FriendCellDesignConfig.Companion::parse)

    val feedTabsDelayToggle: FeatureToggle<Long> = FeatureToggle(FEATURE_FEED_TABS_DELAY) { it.parseLong() }

    val geoDataToggle: FeatureToggle<FeedGeoDataConfig> = FeatureToggle(FEATURE_FEED_GEO_DATA_PARAMETER, FeedGeoDataConfig.Companion::parse)

    /**
     * Exposed as reefWatcher with no default, so a missing or unparsed value reaches callers as
     * null.
     */
    val reefWatcherToggle: FeatureToggle<ReefWatcherConfig> = FeatureToggle(FEATURE_REEF_WATCHER, ReefWatcherConfig.Companion::from)

    val leakCanaryToggle: FeatureToggle<LeakCanaryConfig> = FeatureToggle(FEATURE_CORE_ENABLE_LEAK_CANARY, LeakCanaryConfig.Companion::from)

    val miniAppsImToggle: FeatureToggle<ImAppsPickerIx> = FeatureToggle(FEATURE_SA_MINIAPPS_IM, ImAppsPickerIx.Companion::from)

    val doubleTapStickerToggle: FeatureToggle<DoubleTapStickerConfig> = FeatureToggle(FEATURE_FEED_DOUBLE_TAP_STICKER, DoubleTapStickerConfig.Companion::parse)

    val attachPickerTabOrderToggle: FeatureToggle<AttachPickerTabOrderConfig> = FeatureToggle(EXPERIMENT_SA_ATTACH_PICKER_TAB_ORDER, AttachPickerTabOrderConfig.Companion::parse)

    // Always evaluates to false
    val alwaysFalse: Lazy<Boolean> = lazy { false }
    /**
     * Kotlin's lazy computes the value on first access and caches it, so later changes to this
     * toggle are not seen through this property.
     */
    val miniWidgetsEnabled: Lazy<Boolean> = lazy { FeatureToggles.isToggleEnabled(FEATURE_SA_MINI_WIDGETS) }

    /**
     * Like miniWidgetsEnabled, the first read fixes the result for as long as this object lives.
     */
    val skeletonEnabled: Lazy<Boolean> = lazy { FeatureToggles.isToggleEnabled(FEATURE_SA_VK_RUN_SKELETON_FEATURE) }

    // Falls back to 0 when the value is not a valid integer
    private fun parseInt(s: String): Int {

        // Negative numbers pass through, so "-3" gives -3, but " 5" with a space, "abc", an empty
        // string and the overflowing "2147483648" all give 0.
        return try {
            s.toInt()
        } catch (ignored: Throwable) {
            0
        }

    }

    /**
     * Nullable on purpose, unlike socialNet and updateConfig below, so every caller must handle
     * the absent case itself.
     */
    val reefWatcher: ReefWatcherConfig?
        get() = reefWatcherToggle.value

    /**
     * Never null: callers always get either the parsed config or the default.
     */
    val socialNet: SocialNetConfig
        get() = socialNetToggle.value ?: SocialNetConfig.getDefault()

    val updateConfig: UpdateConfig
        get() = attachPickerUnused.value ?: UpdateConfig.defaultConfig()

    val isMiniWidgetsEnabled: Boolean by alwaysFalse

    /**
     * Each read asks FeatureToggles again, so a toggle change shows up right away, unlike the Lazy
     * flags above.
     */
    val isNftAvatarHuxiEnabled: Boolean
        get() =  FeatureToggles.isToggleEnabled(FEATURE_NFT_AVATAR_ENABLE_HUXI)

    val isNftAvatarClipsEnabled: Boolean
        get() =  FeatureToggles.isToggleEnabled(FEATURE_NFT_AVATAR_ENABLE_CLIPS)

    val isNftAvatarMessengerEnabled: Boolean
        get() =  FeatureToggles.isToggleEnabled(FEATURE_NFT_AVATAR_ENABLE_MESSENGER)

    /**
     * Both toggles must be on; because && short-circuits, FEATURE_VIDEO_360 is not queried when
     * FEATURE_VIDEO_EXTERNAL_RENDERER is off.
     */
    val isExternalRenderer360Enabled: Boolean
        get() =  FeatureToggles.isToggleEnabled(FEATURE_VIDEO_EXTERNAL_RENDERER) && FeatureToggles.isToggleEnabled(FEATURE_VIDEO_360)
}
