/*
 * Hosts an in-stream ad inside a frame layout: a motion view added at construction, and banner
 * controls created lazily on the first banner bind. bind and onProgress dispatch on the content
 * kind; the banner path maps the banner data to an AdBannerModel, creates controls once, may push
 * a ControlsState, then runs onProgress at once. The motion path binds the motion view and
 * releases any banner controls, so the two kinds do not share the screen. The sound listener,
 * updatePostView and showPostView all copy the current controls state and do nothing until
 * controls exist.
 */
package com.vk.dratavan.ad

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout

import com.vk.dratavan.ad.motion.view.VideoMotionView
import com.vk.dratavan.api.ad.AdBannerData
import com.vk.dratavan.api.ad.AdContent
import com.vk.dratavan.api.ad.AdProgress
import com.vk.toggle.features.VideoFeatures

import core.AppServices

import adplayback.AdActions
import adplayback.AdPlaybackCallbacks
import adplayback.AdPlaybackState

import one.video.ad.ux.ShoppableAdViewListener
import one.video.ad.ux.controls.OneVideoAdBaseControls
import one.video.ad.ux.controls.OneVideoAdBaseControls.ControlsState
import one.video.ad.ux.controls.OneVideoAdBaseControls.Listener
import one.video.ad.ux.controls.OneVideoAdBaseControls.SoundState
import one.video.ad.ux.controls.OneVideoAdBaseControls.Type
import one.video.ad.ux.controls.OneVideoAdControlsView
import one.video.ad.ux.controls.OneVideoAdControlsViewNew

import adimage.AdImageLoader

import admapping.AdCtaMapper

import admotion.MotionConfig

import admodel.AdBannerModel
import admodel.AdProduct
import admodel.AdProgressModel

import kotlin.math.max

class VideoNewAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AdContentView {

    /**
     * Read once at construction; later config changes are not seen by this instance.
     */
    @JvmField
    val newAdsEnabled: Boolean = AppServices.get().adConfig().isNewAdsEnabled()

    /**
     * Null until the first banner bind and reset to null by releaseControls, so the next banner
     * bind builds fresh controls.
     */
    @JvmField
    var controls: OneVideoAdBaseControls? = null

    /**
     * Built with this layout's own attrs and style attribute.
     */
    @JvmField
    val motionView = VideoMotionView(context, attrs, defStyleAttr)

    init {
        setBackgroundColor(0)
        // Added first, so control views added later draw above it.
        addView(motionView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun bind(
        actions: AdActions,
        content: AdContent,
        playbackState: AdPlaybackState,
        callbacks: AdPlaybackCallbacks
    ) {
        when (content) {
            is AdContent.BannerAd -> bindBanner(actions, content, playbackState, callbacks)
            is AdContent.MotionAd -> bindMotion(actions, content, playbackState)
        }
    }

    override fun onProgress(content: AdContent, actions: AdActions, callbacks: AdPlaybackCallbacks): Unit = when (content) {
        is AdContent.BannerAd -> updateBannerProgress(content, actions, callbacks)
        is AdContent.MotionAd -> updateMotionProgress(content, actions)
    }

    override fun onEnd() {
        releaseControls()
        motionView.visibility = View.GONE
    }

    private fun bindMotion(
        actions: AdActions,
        content: AdContent.MotionAd,
        playbackState: AdPlaybackState
    ) {
        motionView.bind(
            VideoMotionView.Data.Initial(
                groupId = actions.groupId(),
                motion = content.motion,
                config = MotionConfig(playbackState.isFullscreen, playbackState.placement)
            )
        )
        // Drops banner controls so they do not stay layered over the motion ad.
        if (controls != null) {
            releaseControls()
        }
        motionView.visibility = View.VISIBLE
    }

    private fun updateMotionProgress(
        content: AdContent.MotionAd,
        actions: AdActions
    ) {
        // Rebinds with Progress data on every tick and sets visibility again each time.
        motionView.bind(VideoMotionView.Data.Progress(actions.groupId(), content.motion))
        motionView.visibility = View.VISIBLE
    }

    private fun bindBanner(
        actions: AdActions,
        content: AdContent.BannerAd,
        playbackState: AdPlaybackState,
        callbacks: AdPlaybackCallbacks
    ) {
        // Hides the motion view so the banner controls are the only visible layer.
        motionView.visibility = View.GONE
        val bannerContent = content.bannerData
        val data = when (bannerContent) {
            is AdBannerData.Video -> buildVideoData(bannerContent, actions)
            is AdBannerData.Image -> buildBannerData(bannerContent)
        }

        val isOnBackground = content.bannerData.isOnBackground

        // The controls class is chosen only when controls are created; later binds with a
        // different background flag keep the existing instance.
        if (controls == null) {
            controls = if (VideoFeatures.VIDEO_NEW_INSTREAM_AD.isEnabled() && !isOnBackground) {
                OneVideoAdControlsViewNew(context)
            } else {
                OneVideoAdControlsView(context)
            }.apply {
                imageLoader = AdImageLoader()
            }
            // The listener keeps the actions and playbackState from this first bind; later binds
            // do not replace them until controls are released and rebuilt.
            controls?.listener = ControlsListener(actions, playbackState, callbacks, this)
            controls?.shoppableAdViewListener = ShoppableListener(actions)
            controls?.showAdShoppableProducts = playbackState.showShoppableProducts
            controls?.view?.let {
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }
        val isNewAdsEnabled = newAdsEnabled
        // State is pushed only on the new-controls path and only when the banner is not on
        // background; otherwise the controls keep whatever state they had.
        if (VideoFeatures.VIDEO_NEW_INSTREAM_AD.isEnabled() && !isOnBackground) {
            updateControlsState(actions, content, playbackState)
        }
        controls?.adBannerData = data
        // Applies progress right away, so a bind without progress leaves animations paused.
        onProgress(content, actions, callbacks)
    }

    fun updateControlsState(
        actions: AdActions,
        content: AdContent.BannerAd,
        playbackState: AdPlaybackState
    ) {
        // Fullscreen takes precedence; then shoppable plus expanded gives CATALOG_LARGE, expanded
        // alone gives DISCOVERY, anything else CATALOG_SMALL. Example: not fullscreen, expanded,
        // showShoppableProducts false gives DISCOVERY.
        val type = if (playbackState.isFullscreen) Type.FULLSCREEN else
            if (playbackState.showShoppableProducts && playbackState.isExpanded) Type.CATALOG_LARGE else
                if (playbackState.isExpanded) Type.DISCOVERY else Type.CATALOG_SMALL
        // Only an exact 1f counts as on; a volume of 0.5f shows OFF.
        val soundState = if (content.volume == 1f) SoundState.ON else SoundState.OFF
        controls?.state = ControlsState(type, soundState, content.needPostView, -1, -1)
        controls?.postView?.let { actions.attachPostView(it) }
    }

    private fun updateBannerProgress(
        content: AdContent.BannerAd,
        actions: AdActions,
        callbacks: AdPlaybackCallbacks
    ) {
        // No controls means nothing to update, as before the first banner bind or after release.
        val c = controls ?: return
        // Timed progress is derived from the video banner's duration; Bar progress already carries
        // milliseconds and is copied field by field.
        val progress = when (content) {
            is AdContent.BannerAd.Timed -> content.progress?.let { buildAdProgress(it, content.bannerData) }
            is AdContent.BannerAd.Bar -> content.progress?.let {
                AdProgressModel(
                    positionMillis = it.positionMillis,
                    skipInMillis = it.skipInMillis,
                    remainingMillis = it.remainingMillis
                )
            }
        }
        // A null progress pauses animations; a present one resumes them before the new progress is
        // pushed.
        if (progress == null) {
            c.pauseAnimations()
        } else {
            c.resumeAnimations()
            c.adProgress = progress
        }
    }

    /**
     * Image banners pass durationMillis through unchanged and use the banner's own view.
     */
    fun buildBannerData(banner: AdBannerData.Image) = AdBannerModel(
        id = banner.id,
        bannerSize = Size(banner.width, banner.height),
        durationMillis = banner.durationMillis,
        canBeSkipped = banner.isOnBackground,
        isLooped = banner.isLooped,
        view = banner.view,
        products = banner.products.map { p ->
            AdProduct(
                id = p.id,
                pictureUrl = p.pictureUrl,
                supplierUrl = p.supplierUrl,
                name = p.name,
                price = p.price,
                currencyCode = p.currencyCode,
                ratio = p.ratio,
            )
        },
        cta = AdCtaMapper.map(banner.cta),
    )

    /**
     * Duration arrives in seconds: 15.5 becomes 15500 ms, with the fraction below a millisecond
     * truncated. The view is the player's video view.
     */
    fun buildVideoData(banner: AdBannerData.Video, actions: AdActions) = AdBannerModel(
        id = banner.id,
        bannerSize = Size(banner.width, banner.height),
        durationMillis = (banner.duration * 1000).toInt(),
        canBeSkipped = banner.isOnBackground,
        isLooped = banner.isLooped,
        view = actions.player().videoView(),
        products = banner.products.map { p ->
            AdProduct(
                id = p.id,
                pictureUrl = p.pictureUrl,
                supplierUrl = p.supplierUrl,
                name = p.name,
                price = p.price,
                currencyCode = p.currencyCode,
                ratio = p.ratio,
            )
        },
        cta = AdCtaMapper.map(banner.cta),
    )

    fun buildAdProgress(progress: AdProgress.Timed, banner: AdBannerData.Video): AdProgressModel {
        // Position is elapsed time: duration 30 with remaining 12.4 gives 17600 ms.
        val positionMillis = ((banner.duration - progress.remaining) * 1000).toInt()
        val skipOffsetMillis = (banner.skipOffset * 1000).toInt()
        // With skipOffset 5 and position 3000 ms, skipInMillis is 2000; once position passes 5000
        // it is clamped to 0. Non-skippable banners get null.
        val skipInMillis = if (banner.isSkippable) max(skipOffsetMillis - positionMillis, 0) else null
        return AdProgressModel(
            positionMillis = positionMillis,
            skipInMillis = skipInMillis,
            remainingMillis = (progress.remaining * 1000).toInt()
        )
    }

    /**
     * Listeners are cleared before the view is removed and the field nulled; with no controls
     * every step does nothing.
     */
    fun releaseControls() {
        controls?.pauseAnimations()
        controls?.listener = null
        controls?.shoppableAdViewListener = null
        controls?.view?.let { view -> removeView(view) }
        controls = null
    }

    private class ControlsListener(
        private val actions: AdActions,
        private val playbackState: AdPlaybackState,
        callbacks: AdPlaybackCallbacks,
        private val layout: VideoNewAdLayout
    ) : Listener {
        override fun onSkipClick() {
            actions.skip()
        }

        override fun onAdInfoClick() {
        }

        override fun onCtaClick() {
            actions.openCta(playbackState.placement)
        }

        /**
         * Toggles from the current state: ON switches to OFF with volume 0f, any other state
         * switches to ON with volume 1f. With no state nothing changes.
         */
        override fun onSoundClick() {
            val state = layout.controls?.state
            if (state != null) {
                when (state.soundState) {
                    SoundState.ON -> {
                        layout.controls?.state = state.copy(
                            soundState = SoundState.OFF
                        )
                        actions.setVolume(0f)
                    }

                    else -> {
                        layout.controls?.state = state.copy(
                            soundState = SoundState.ON
                        )
                        actions.setVolume(1f)
                    }
                }
            }
        }

        override fun onFullscreenClick() {
            actions.toggleFullscreen(playbackState)
        }
    }

    private class ShoppableListener(private val actions: AdActions) : ShoppableAdViewListener {
        override fun onProductShown(product: AdProduct) {
            // Only the product id is reported.
            actions.trackProductShown(product.id)
        }

        override fun onProductClick(product: AdProduct) {
            actions.openProduct(product.id, product.supplierUrl)
        }
    }

    /**
     * Copies the current state with the new delays; no-op when there are no controls or no state
     * yet.
     */
    override fun updatePostView(startDelayMillis: Int, startShowDelayMillis: Int) {
        controls?.state?.let { state ->
            controls?.state = state.copy(
                startDelayMillis = startDelayMillis,
                startShowDelayMillis = startShowDelayMillis,
            )
        }
    }

    /**
     * Only sets the flag to true; nothing in this class sets it back.
     */
    override fun showPostView() {
        controls?.state?.let { state ->
            controls?.state = state.copy(
                isNeedUpdatePostView = true,
            )
        }
    }

    /**
     * Returns an empty list when there are no controls or they have no view.
     */
    override fun getFadeViews() = controls?.view?.let { listOf(it) } ?: listOf()
}
