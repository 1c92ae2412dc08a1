/*
 * Supplies video feature switches to the VideoConfig interface by combining a debug-build check
 * with toggles read from VideoFeatures. Most flags are Lazy<Boolean> values that check the debug
 * build first and query VideoFeatures only when it is true, so outside debug builds they resolve
 * to false. Each lazy runs its block once, on the first read of value, and caches the result, so a
 * later toggle change is not seen by this instance. The cjmTrack, postponedPublication and
 * embedWebviewFix flags skip the debug gate by using function objects. The overridden methods only
 * read these values.
 */
package com.vk.dratavan.features

import com.vk.core.apps.BuildInfo
import com.vk.toggle.features.VideoFeatures
import config.VideoConfig

class VideoFeatureFlags : VideoConfig {

    /**
     * Read once when the instance is built, and every gated flag below reuses it.
     */
    val isDebugBuild = BuildInfo.isDebugBuild()

    /**
     * Plain copy of the debug check, fixed at construction and not lazy.
     */
    val isEnabledByBuild = isDebugBuild

    val isBaseEnabled = lazy { isDebugBuild }

    val isBuildFlagEnabled = isDebugBuild

    /**
     * When isDebugBuild is false, takeIf yields null, let is skipped and the elvis gives false;
     * when it is true, the toggle's result is returned.
     */
    val newControls = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.VIDEO_NEW_CONTROLS.isEnabled()
        } ?: false
    }

    val baseFlagF = lazy { isDebugBuild }
    private val restoredNetworkSnackbar = lazy {
        isDebugBuild &&
                VideoFeatures.RESTORED_NETWORK_SNACKBAR.isEnabled()
    }

    val newSlowNetworkSnackbar = lazy {
        // Because && short-circuits, the toggle is queried only in debug builds, which gives the
        // same result as the takeIf form.
        isDebugBuild &&
                VideoFeatures.NEW_SLOW_NETWORK_SNACKBAR.isEnabled()
    }

    private val promoBanner = lazy {
        (isDebugBuild).takeIf { it }
            ?.let { VideoFeatures.PROMO_BANNER.isEnabled() }
            ?: false
    }

    val uploadClips = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.UPLOAD_CLIPS.isEnabled()
        } ?: false
    }

    val uploadClipsCompleteFlow = lazy {
        isDebugBuild.takeIf { it }?.let {
            VideoFeatures.UPLOAD_CLIPS_COMPLETE_FLOW.isEnabled()
        } ?: false
    }

    val uploadClipsToVideoEndpoint = lazy {
        isDebugBuild.takeIf { it }?.let {
            VideoFeatures.UPLOAD_CLIPS_TO_VIDEO_ENDPOINT.isEnabled()
        } ?: false
    }

    val offlineGoToSettings = lazy {
        isDebugBuild &&
                VideoFeatures.OFFLINE_GO_TO_SETTINGS.isEnabled()
    }

    /**
     * Evaluated with the default synchronized lazy mode, so concurrent first reads compute the
     * value once.
     */
    val videoQualitySettingsNew: Lazy<Boolean> = lazy {
        isDebugBuild &&
                VideoFeatures.VIDEO_QUALITY_SETTINGS_NEW.isEnabled()
    }

    val autoplaySettings: Lazy<Boolean> = lazy {
        isDebugBuild &&
                VideoFeatures.AUTOPLAY_SETTINGS.isEnabled()
    }

    val notRecommendOwner: Lazy<Boolean> = lazy {
        isDebugBuild &&
                VideoFeatures.NOT_RECOMMEND_OWNER.isEnabled()
    }

    val fullscreenPlaylistButton: Lazy<Boolean> = lazy {
        isDebugBuild.takeIf { it }
            ?.let { VideoFeatures.VIDEO_FULLSCREEN_PLAYLIST_BUTTON.isEnabled() }
            ?: false
    }

    /**
     * The object is passed directly as the lazy initializer, with no debug gate, so the toggle
     * decides the value in any build.
     */
    val cjmTrack: Lazy<Boolean> = lazy(CjmTrackToggle)

    private val profileFromClips: Lazy<Boolean> = lazy {
        (isDebugBuild).takeIf { it }?.let { VideoFeatures.PROFILE_FROM_CLIPS.isEnabled() } ?: false
    }

    /**
     * The operands are in reverse order, so the toggle is queried even in non-debug builds, though
     * the result is still false there.
     */
    private val notDownloadableReason = lazy {
        (VideoFeatures.VIDEO_NOT_DOWNLOADABLE_REASON.isEnabled() && isDebugBuild)
    }

    val postponedPublication: Lazy<Boolean> = lazy(PostponedPublicationToggle)

    private val discoveryVideosQueue = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.DISCOVERY_VIDEOS_QUEUE.isEnabled()
        } ?: false
    }

    private val reloadDiscoveryRecommendations = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.RELOAD_DISCOVERY_RECOMMENDATIONS_ALWAYS.isEnabled()
        } ?: false
    }

    private val discoveryNewPagination = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.DISCOVERY_NEW_PAGINATION.isEnabled()
        } ?: false
    }

    private val kidsModeOnboarding = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.KIDS_MODE_ONBOARDING.isEnabled()
        } ?: false
    }

    private val superappPhotoPicker = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.VIDEO_SUPERAPP_INTERNAL_PHOTO_PICKER.isEnabled()
        } ?: false
    }

    /**
     * Not gated on the debug build, unlike the flags around it.
     */
    private val embedWebviewFix = lazy(EmbedWebviewFixToggle)

    val playlistMark = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.VIDEO_PLAYLIST_MARK.isEnabled()
        } ?: false
    }

    private val downloadingNotification = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.VIDEO_DOWNLOADING_NOTIFICATION.isEnabled()
        } ?: false
    }

    val downloadAnimatedIcons = lazy {
        isDebugBuild &&
                VideoFeatures.VIDEO_DOWNLOAD_ANIMATED_ICONS.isEnabled()
    }

    val hideTextureUnderCover: Lazy<Boolean> = lazy {
        (isDebugBuild).takeIf { it }
            ?.let { VideoFeatures.VIDEO_HIDE_TEXTURE_UNDER_COVER.isEnabled() }
            ?: false
    }

    /**
     * The first call triggers the toggle lookup, and later calls return the cached result.
     */
    override fun newControlsEnabled(): Boolean {
        return newControls.value
    }

    override fun buildEnabled(): Boolean {
        // Returns the eagerly stored field, so no lookup happens here.
        return isEnabledByBuild
    }

    override fun baseEnabled(): Boolean {
        return isBaseEnabled.value
    }

    /**
     * Can be true in non-debug builds because postponedPublication has no debug gate.
     */
    override fun postponedPublicationEnabled(): Boolean {
        return postponedPublication.value
    }

    override fun qualitySettingsNewEnabled(): Boolean {
        return videoQualitySettingsNew.value
    }

    override fun hideTextureUnderCoverEnabled(): Boolean {
        return hideTextureUnderCover.value
    }

    override fun autoplaySettingsEnabled(): Boolean {
        return autoplaySettings.value
    }

    private val postponedSnack = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.POSTPONED_SNACK.isEnabled()
        } ?: false
    }

    private val addGoToAuthor = lazy {
        (isDebugBuild).takeIf { it }?.let {
            VideoFeatures.VIDEO_ADD_GO_TO_AUTHOR.isEnabled()
        } ?: false
    }

    /**
     * A stateless singleton that implements the function type so it can serve as a lazy
     * initializer.
     */
    private object CjmTrackToggle : () -> Boolean {
        override fun invoke(): Boolean = VideoFeatures.CJM_TRACK.isEnabled()
    }

    private object PostponedPublicationToggle : () -> Boolean {
        override fun invoke(): Boolean = VideoFeatures.POSTPONED_PUBLICATION.isEnabled()
    }

    private object EmbedWebviewFixToggle : () -> Boolean {
        override fun invoke(): Boolean = VideoFeatures.VIDEO_EMBED_WEBVIEW_FIX.isEnabled()
    }
}
