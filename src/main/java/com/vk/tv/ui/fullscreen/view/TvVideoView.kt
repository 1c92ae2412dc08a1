package com.vk.tv.ui.fullscreen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.SeekBar
import com.vk.di.DiRegistry
import com.vk.dto.common.VideoFile
import com.vk.media.player.video.ContentVideoSource
import com.vk.tv.R
import com.vk.tv.di.component.UtilsComponent
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.VideoPlayerPool
import app.data.provider.ActivityLifecycleListener
import app.di.scope.DiFactory
import one.video.player.OneVideoPlayer
import videosource.VideoSource
import one.video.ux.view.renders.surface.VideoSurfaceView
import tvplayer.TvMediaListView
import tvplayer.TvVideoControlsListener

/**
 * Root of fragment_tv_video_fullscreen: the surface, the ad overlay and the player controls.
 * TvPlayerFragment drives it; playback goes through one FullscreenVideoPlayer per selected video,
 * the controls through TvPlayerUiControlsView, whose clicks come back here as
 * TvVideoControlsListener calls and go on to the fragment's TvMediaListView.
 */
class TvVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), TvVideoControlsListener, OneVideoPlayer.Listener {

    private val surfaceView: VideoSurfaceView by lazy { findViewById(R.id.tv_video_view_surface) }
    private val adControls: TvPlayerAdUiControlsView by lazy { findViewById(R.id.tv_video_view_ad_controls) }
    private val controls: TvPlayerUiControlsView by lazy { findViewById(R.id.tv_video_view_controls) }

    /**
     * The activity's pool, resolved when the first video is played.
     */
    private val playerPool: VideoPlayerPool by lazy {
        DiRegistry.resolve(
            DiFactory.createForCustomScope(context as ActivityLifecycleListener),
            UtilsComponent::class
        ).utils
    }

    private var player: FullscreenVideoPlayer? = null
    private var itemActions: TvMediaListView? = null
    private var initialQuality: Int? = null

    fun setLikedState(liked: Boolean) {
        controls.setLikedState(liked)
    }

    fun setFavoriteState(favorite: Boolean) {
        controls.setFavoriteState(favorite)
    }

    fun setSubscribeState(subscribed: Boolean) {
        controls.updateAuthorSubscription(subscribed)
    }

    /**
     * The code goes to the tracker with the error, so plain errors and live streams that can't
     * play are told apart there; the controls are shown so the user can leave or pick another
     * video.
     */
    fun handlePlaybackError(code: Int, error: Throwable) {
        player?.reportError(code, error)
        controls.showControls()
    }

    /**
     * The screen is going away: the ad overlay is hidden and the player goes back to the pool.
     */
    fun releaseAds() {
        adControls.hideControls()
        player?.release3()
        player = null
    }

    /**
     * The screen is paused: the ad overlay is hidden and playback paused, to go on from the same
     * point in attachSurfaceIfNeeded.
     */
    fun resumeAfterAd() {
        adControls.hideControls()
        player?.pause2()
    }

    /**
     * A player that lost its surface or its pooled instance is prepared again on the surface.
     */
    fun attachSurfaceIfNeeded() {
        player?.let {
            if (!it.isPlaying()) {
                it.resume2()
            }
        }
    }

    fun canShowControls(): Boolean = controls.isControlReady()

    fun showControls() {
        controls.showControls()
    }

    fun setupControls(
        isLive: Boolean,
        initialQuality: String?,
        coverUrl: String?,
        userPic: String?,
        onItemActions: TvMediaListView,
    ) {
        this.initialQuality = initialQuality?.toIntOrNull()
        itemActions = onItemActions
        controls.bindSimilarVideos(
            enableBadges = true,
            title = "",
            subTitle = "",
            actions = onItemActions,
            listener = this,
        )
    }

    /**
     * The first page of the playlist: the row is filled and its first video starts.
     */
    fun setPlaylist(items: List<VideosAdapterItem>, quality: String?, position: Long?) {
        controls.updatePlaylistVisibility(items)
        items.firstOrNull { it is VideosAdapterItem.Video }?.let {
            controls.selectVideo(it as VideosAdapterItem.Video)
        }
    }

    fun setPlaylistItems(items: List<VideosAdapterItem>) {
        controls.setPlaylistItems(items)
    }

    fun bindItem(item: VideosAdapterItem) {
        if (item is VideosAdapterItem.Video) {
            controls.bindVideoDetails(item)
        }
    }

    /**
     * A quality code as FullscreenVideoPlayer.selectQuality takes it.
     */
    fun setQuality(quality: Int) {
        player?.selectQuality(quality)
    }

    // ------------------------
    // TvVideoControlsListener
    // ------------------------

    /**
     * The previous player goes back to the pool, and the selected video gets its own.
     */
    override fun onVideoSelected(video: VideosAdapterItem.Video) {
        player?.release3()
        controls.bindVideoDetails(video)
        val videoFile: VideoFile = video.video
        player = FullscreenVideoPlayer(
            context,
            videoFile,
            ContentVideoSource.of(videoFile),
            playerPool,
            controls,
            this,
            surfaceView,
            FullscreenVideoPlayer.QualityWrapper(-1, false),
        ).also { fullscreenPlayer ->
            fullscreenPlayer.preparePlayer()
            initialQuality?.let(fullscreenPlayer::selectQuality)
        }
        itemActions?.showVideo(video)
        // A live's status is watched until it starts or finishes (the presenter's live watch).
        if (videoFile.isLive()) itemActions?.showRefreshing()
    }

    /**
     * The play button toggles playback.
     */
    override fun onNextClicked() {
        val current = player ?: return
        if (current.isPlaying()) {
            current.pause2()
            controls.setPlayingState(false)
        } else {
            current.resume2()
        }
    }

    /**
     * The quality button offers the tracks the screen can show.
     */
    override fun onSettingsClicked() {
        val choices = player?.buildQualityChoices(resources.displayMetrics.heightPixels) ?: return
        itemActions?.showSelectedItems(choices.first, choices.second)
    }

    override fun onSpeedChanged(speed: Float) {
    }

    override fun onCloseClicked() {
    }

    override fun onCastClicked() {
    }

    override fun onFullscreenClicked() {
    }

    override fun onExitFullscreen() {
    }

    override fun onMuteClicked() {
    }

    override fun onUnmuteClicked() {
    }

    override fun onSeekBarAttached(seekBar: VideoSeekBar) {
    }

    override fun onSeekBarFocusChanged(seekBar: VideoSeekBar, hasFocus: Boolean) {
    }

    override fun onSeekBarTouched(seekBar: SeekBar) {
    }

    // ------------------------
    // OneVideoPlayer.Listener
    // ------------------------

    override fun onError(e: Exception, mediaSource: VideoSource, player: OneVideoPlayer) {
        handlePlaybackError(-1, e)
    }
}
