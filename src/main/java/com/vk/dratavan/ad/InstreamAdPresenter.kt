/*
 * Connects one instream ad to an ad player from the ad-choice SDK and exposes it to the app as an
 * AdPlayer. The lazily created adPlayer gets its listener and callback during construction.
 * bindPlayer then feeds it a visibility flag built from the minified-player state and app
 * lifecycle events, and attaches a OneVideoPlayer. Playback calls go to the current player of
 * playerHolder and to adPlayer, and the playing flag tracks them. The nested BannerCallbacks turn
 * banner UI actions into adPlayer calls, screen openings and logged events.
 */
package com.vk.dratavan.ad

import adbanner.AdBannerListener
import adbinder.AdBannerBinder
import adplayer.AdPlayerCallback
import adplayer.AdPlayerListener
import android.app.Activity
import android.content.Context
import android.util.Size
import android.view.View
import androidx.fragment.app.FragmentActivity
import autoplay.AutoPlayState
import com.vk.ads.adchoice.api.di.AdChoiceComponent
import com.vk.bridges.MediaProviderHolder
import com.vk.bridges.VideoProviderHolder
import com.vk.common.links.LaunchContext
import com.vk.core.apps.BuildInfo
import com.vk.core.util.AppContextHolder
import com.vk.core.util.LazyUtils.lazyNone
import com.vk.di.Di
import com.vk.di.context.storedContext
import com.vk.dto.common.AdSection
import com.vk.dto.common.InstreamAd
import com.vk.dto.common.VideoAdData
import com.vk.dratavan.minified_player.VideoMinifiedPlayerStateHolder
import com.vk.lifecycle.ActivityTracker
import com.vk.lifecycle.Lifecycle2
import com.vk.media.player.video.VideoPlayer
import io.reactivex.rxjava3.disposables.Disposable
import app.holder.Injectable
import app.player.listener.DragListener
import adplayer.AdSdkPlayer
import one.video.player.OneVideoPlayer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observable
import com.vk.dratavan.ad.AdController
import app.videoad.AdBannerUiState
import app.videoad.AdBannerView
import app.videoad.AdPlaybackControls
import app.videoad.VideoAdInfo2
import app.videoad.VideoAdLayoutConfig

internal class InstreamAdPresenter(
    private val context: Context,
    private val ad: InstreamAd,
    private val listener: AdAnalyticsData,
    private val adLoader: AdPlaybackHost,
    private val adAnalytics: DragListener,
    private val statsTracker: AutoPlayState,
    private val adConfig: MultiPlayerChecker,
    private val autoPlay: Boolean,
) : AdPlayer, Injectable {

    /**
     * Read by logAdEvent for the event id, by getBannerState, and by BannerState for its shoppable
     * view.
     */
    private var banner: VideoAdInfo2.NewVideoAdInfo? = null
    /**
     * When set, getBannerState returns it before any other banner state.
     */
    private var linkedBanner: AdBannerUiState.BannerWithProgress.NewBannerWithProgress? = null
    private var adSection: AdSection? = null
    /**
     * Every playback call that reaches a VideoPlayer goes through this holder; while it is null,
     * pause, resume and stop only change the playing flag and the banner binder.
     */
    private var playerHolder: VideoAdPlayer? = null

    /**
     * Set only by play, pause, resume and stop, so it follows the calls made on this object rather
     * than events from the ad player.
     */
    private var playing: Boolean = false
    /**
     * Receives the listener, the ad params and the state tracker; logAdEvent sends every banner
     * event through it.
     */
    private val animationDelegate = AdController(listener, ad.params, statsTracker)
    private val adsProvider = Di.resolve(storedContext(), AdChoiceComponent::class).adsProvider()
    private val bannerCallbacks = BannerCallbacks()
    /**
     * The lambda passes motion-banner clicks straight to adPlayer.
     */
    private val bannerBinder = AdBannerBinder(
        adAnalytics,
        bannerCallbacks
    ) { adPlayer.onMotionBannerClick() }

    private val playerCallback = object : AdPlayerCallback {}
    private val playerListener = object : AdPlayerListener {}
    /**
     * A media source is passed only when the video provider has no cache. With a cache, null is
     * passed and the SDK player gets no source from here.
     */
    val adPlayer: AdSdkPlayer by lazyNone {
        val appContext = AppContextHolder.context
        val mediaSource = if (VideoProviderHolder.getService().provider.cache == null) {
            ad.getMediaSource()
        } else {
            null
        }

        adsProvider.createAdPlayer(appContext, mediaSource, statsTracker.getPlayerConfig())
    }

    /**
     * Starts already disposed, so the first dispose call in bindPlayer or unbindPlayer has no
     * effect.
     */
    private var disposables = Disposable.disposed()

    /**
     * Reading adPlayer here creates it during construction, so the listener and callback are set
     * before any other call can reach it.
     */
    init {
        adPlayer.setListener(playerListener)
        adPlayer.setCallback(playerCallback)

        // Sets the SDK's debug mode for all of its players, from the build type.
        AdSdkPlayer.setDebugMode(BuildInfo.isDebug())
    }

    /**
     * startWith gives a new subscriber the current value at once instead of waiting for the next
     * state change. distinctUntilChanged then drops repeated values.
     */
    fun minifiedPlayingState(): Observable<Boolean> {
        // Each state is mapped to the holder's current isMinified() result.
        fun mapPlayingState(state: VideoMinifiedPlayerStateHolder.State) =
            VideoMinifiedPlayerStateHolder.isMinified()
        return VideoMinifiedPlayerStateHolder.observeState()
            .startWith(Observable.just(VideoMinifiedPlayerStateHolder.getState()))
            .map(::mapPlayingState)
            .distinctUntilChanged()
    }

    /**
     * Disposing first keeps at most one visibility subscription alive when the presenter is bound
     * again.
     */
    fun bindPlayer(player: OneVideoPlayer) {
        disposables.dispose()
        // Example: not minified with false from the lifecycle source gives true. If either input
        // is true, the result is false.
        fun isVideoVisible(minified: Boolean, foreground: Boolean) = !minified && !foreground
        // combineLatest emits only after both sources have emitted. The foreground source starts
        // with false, as the player is bound while the app is in the foreground, and then follows
        // lifecycle changes. adPlayer.p gets true only when the player is not minified and the app
        // is not in the background.
        disposables = Observable.combineLatest(
            minifiedPlayingState(),
            observeAppForeground().startWith(Observable.just(false)),
            ::isVideoVisible
        )
            .distinctUntilChanged()
            .subscribe { adPlayer.setVideoVisible(it) }

        adPlayer.attachPlayer(player)
    }

    /**
     * The subscription is disposed before detaching, so no visibility update reaches adPlayer for
     * a detached player.
     */
    fun unbindPlayer(player: OneVideoPlayer) {
        disposables.dispose()

        adPlayer.detachPlayer(player)
    }

    /**
     * Each subscriber registers its own LifecycleCallback, and disposal unregisters it through
     * setCancellable. subscribeOn makes the registration run on the main thread.
     */
    fun observeAppForeground(): Observable<Boolean> {
        fun bindLifecycle(emitter: ObservableEmitter<Boolean>) {
            val lifecycleCallback = LifecycleCallback(emitter)
            Lifecycle2.register(lifecycleCallback)
            emitter.setCancellable { Lifecycle2.unregister(lifecycleCallback) }
        }

        return Observable.create(::bindLifecycle)
            .subscribeOn(AndroidSchedulers.mainThread())
            .distinctUntilChanged()
    }

    /**
     * The banner id is null when no banner is set; the current adSection is passed as is.
     */
    private fun logAdEvent(event: String) {
        animationDelegate.logEvent(event, adSection, banner?.id)
    }

    override fun canShow(section: AdSection, progress: Float?): Boolean =
        false

    override fun play() {
        adPlayer.start()
        playing = true
    }

    override val player: VideoPlayer? get() = playerHolder?.getCurrentPlayer()

    override val adController get() = bannerCallbacks

    override fun prepare() = Unit

    override fun release() = Unit

    override fun setVolume(volume: Float) {
        playerHolder?.getCurrentPlayer()?.volume = volume
    }

    override fun isPlaying(): Boolean = playing

    override fun seekTo(position: Float) = Unit

    /**
     * The VideoPlayer is paused even when it exposes no OneVideoPlayer. In that case the ad player
     * is not paused.
     */
    override fun pause() {
        playerHolder?.getCurrentPlayer()?.pause()
        playerHolder?.getCurrentPlayer()?.getOneVideoPlayer()?.let {
            adPlayer.pause(it)
        }
        playing = false
        bannerBinder.pause()
    }

    /**
     * Unlike pause, this does not call resume on the VideoPlayer itself, only on adPlayer with the
     * underlying OneVideoPlayer.
     */
    override fun resume() {
        playerHolder?.getCurrentPlayer()?.getOneVideoPlayer()?.let {
            adPlayer.resume(it)
        }
        playing = true
        bannerBinder.resume()
    }

    /**
     * The playing flag is cleared first, so it ends false even on the early return.
     */
    override fun stop() {
        playing = false
        playerHolder?.getCurrentPlayer()?.let { player ->
            val currentPlayer = player.getOneVideoPlayer() ?: return
            player.stop()
            adPlayer.pause(currentPlayer)
        }
    }

    /**
     * Bridges banner UI events to adPlayer, to screen openers and to event logging. It also serves
     * as adController.
     */
    inner class BannerCallbacks : AdBannerView {

        /**
         * Created on first use.
         */
        private val state by lazy { BannerState() }

        override fun reset() {
            logAdEvent("banner_skip")
            adPlayer.skip()
        }

        override fun setRedirectButtonText(text: String) {
            adPlayer.setRedirectButtonText(text)
        }

        override fun setLayoutConfig(layoutConfig: VideoAdLayoutConfig) {
            // A missing video file counts as restricted. So the ad video opens only when the
            // shoppable view is visible and the video file exists and is not restricted; otherwise
            // the call counts as a banner link click.
            val isCompanion = state.isVisible() && !(statsTracker.videoFile?.isContentRestricted ?: true)
            if (isCompanion) {
                val activity = ActivityTracker.getCurrentActivity() as? FragmentActivity
                val banner = banner
                val videoFile = statsTracker.videoFile

                // With no FragmentActivity in front, or no banner or video file, nothing opens and
                // nothing is logged.
                if (activity == null || banner == null || videoFile == null) {
                    return
                }

                // The banner size is passed as the string form of android.util.Size, for example
                // "640x360".
                val size = Size(banner.width, banner.height).toString()

                // The third VideoAdData argument is true only when a current player exists and is
                // playing.
                VideoProviderHolder.getService().getVideoOpener().openAdVideo(
                    activity,
                    VideoAdData(
                        videoFile,
                        size,
                        playerHolder?.getCurrentPlayer()?.isPlaying == true
                    ),
                    layoutConfig.getAnimationDialogCallback(),
                )
            } else {
                logAdEvent("banner_link_click")
                adPlayer.onBannerClick()
            }
        }

        override fun setFullscreen(fullscreen: Boolean) {
            logAdEvent("ad_choice_click")
            // The event is logged even if no activity is current and nothing opens.
            val activity = ActivityTracker.getCurrentActivity() ?: return
            adsProvider.onAdChoiceClick(activity)
        }

        override fun getControls(): AdPlaybackControls = state

        /**
         * The label text goes to adPlayer, and the link opens right away with an ignoring launch
         * context.
         */
        override fun setLabelTexts(text: String, link: String) {
            adPlayer.setLabelText(text)
            val mediaLinkOpenStrategy = MediaProviderHolder.getService().getMediaLinkOpenStrategy()
            val launchContext = LaunchContext.ignore()
            mediaLinkOpenStrategy.openLink(context, link, launchContext)
        }

        override fun getListener(): AdBannerListener = bannerBinder

        /**
         * Fallback order: linkedBanner, then banner wrapped with null progress, then a motion
         * banner from the binder, else null.
         */
        override fun getBannerState(): AdBannerUiState? =
            linkedBanner ?: banner?.let {
                AdBannerUiState.BannerWithProgress.NewBannerWithProgress(it, null)
            } ?: bannerBinder.getMotionBanner()?.let {
                AdBannerUiState.AdMotionBannerState(it)
            }

        inner class BannerState : AdPlaybackControls {

            /**
             * Starts false, and play() only ever sets it to true.
             */
            private var enabled = false

            override fun isPlaying(): Boolean = enabled

            override fun play() {
                enabled = true
            }

            override fun isCompleted() = banner?.getShoppableView()?.isAttachedToWindow == true

            override fun getView(): View? = banner?.getShoppableView()

            /**
             * True only when the banner has a shoppable view that isCompleted does not report as
             * attached to a window.
             */
            override fun isVisible(): Boolean =
                banner?.hasShoppable() == true && !isCompleted()
        }
    }

    companion object


    /**
     * Emits true on onBackground and false on onForeground, so its values mark the app being in
     * the background.
     */
    class LifecycleCallback(private val emitter: ObservableEmitter<Boolean>) : Lifecycle2.LifecycleCallbacks() {

        override fun onBackground() {
            emitter.onNext(true)
        }

        override fun onForeground() {
            emitter.onNext(false)
        }
    }
}
