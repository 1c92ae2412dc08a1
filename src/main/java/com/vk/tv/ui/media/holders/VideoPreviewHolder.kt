/*
 * Renders a video card and, when autoPlay is on, plays the item's trailer muted and looping over
 * the thumbnail while the card is focused. bind resets the visuals and drops any player, and focus
 * gain calls startPlayback, which posts a start 500 ms later that takes a player from playerPool
 * and attaches it to the texture surface. Focus loss, detach and rebind all go through
 * releasePlayer, which returns the player to the pool and cancels a start not yet run.
 * playerListener then swaps the thumbnail for the video once frames arrive.
 */
package com.vk.tv.ui.media.holders

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.vk.core.extensions.fadeIn
import com.vk.core.extensions.fadeOut
import com.vk.core.extensions.gone
import com.vk.core.extensions.visible
import com.vk.core.util.Screen
import com.vk.core.view.RoundedOutlineProvider
import com.vk.extensions.setOnClick
import com.vk.imageloader.view.VKImageView
import com.vk.core.extensions.setScaleXY
import com.vk.tv.R
import com.vk.tv.VideoSourceFactory
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.VideoTitleFormatter
import ui.adapter.delegate.DelegateViewHolder
import one.video.player.OneVideoPlayer
import one.video.player.RepeatMode
import one.video.ux.view.renders.texture.VideoTextureView
import app.pool.ObjectPool

/**
 * With playerPool null no player is ever acquired, and with autoPlay false focus never starts
 * playback, so the card stays a static thumbnail.
 */
class VideoPreviewHolder(
    view: View,
    onClickVideoListener: (Int, VideosAdapterItem) -> Unit,
    private val playerPool: ObjectPool<OneVideoPlayer>?,
    private val autoPlay: Boolean,
) : DelegateViewHolder<VideosAdapterItem.Video>(view) {

    private val previewContainer: FrameLayout = view.findViewById(R.id.tv_video_preview_item_graphics_internal_container)
    private val image: VKImageView = view.findViewById(R.id.tv_video_preview_item_graphics_image)
    private val surface: VideoTextureView = view.findViewById(R.id.tv_video_preview_item_graphics_surface)
    private val progress: ProgressBar = view.findViewById(R.id.tv_video_preview_item_graphics_progress)
    private val progressShadow: View = view.findViewById(R.id.tv_video_preview_item_graphics_progress_shadow)

    private val title: AppCompatTextView = view.findViewById(R.id.tv_video_preview_item_title)
    private val owner: AppCompatTextView = view.findViewById(R.id.tv_video_preview_item_owner)
    private val info: AppCompatTextView = view.findViewById(R.id.tv_video_preview_item_info)
    private val duration: TextView = view.findViewById(R.id.tv_video_preview_item_duration)
    private val live: TextView = view.findViewById(R.id.tv_video_preview_item_live)

    /**
     * Set in bind; the click listener and startPlayback read it, so either one used before the
     * first bind throws.
     */
    private lateinit var video: VideosAdapterItem.Video

    /**
     * Both this and pendingStartRunnable are null after releasePlayer, which is the state
     * startPlayback insists on.
     */
    private var player: OneVideoPlayer? = null
    private var pendingStartRunnable: Runnable? = null

    init {
        // Rounds the container corners by 9 dp and clips its children, the image and the video
        // surface, to that shape.
        previewContainer.outlineProvider = RoundedOutlineProvider(Screen.dpFloat(9f))
        previewContainer.clipToOutline = true
        view.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
        }
        // The click reports adapterPosition as read at click time, not the position the holder had
        // when bound.
        view.setOnClick(VideoClickListener(onClickVideoListener, this))
        view.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // A detached card gives its player back to the pool, so an off-screen view
                    // never holds one.
                    onViewDetached()
                }
            },
        )
    }

    /**
     * Every focus change first returns the card to its thumbnail state, cancelling any image fade
     * left from earlier playback and restoring full alpha.
     */
    private fun onFocusChanged(view: View, hasFocus: Boolean) {
        surface.setScaleXY(1f)
        image.setScaleXY(1f)
        surface.gone()
        image.visible()
        image.animate().cancel()
        image.alpha = 1f
        // Focus gain with autoPlay schedules a trailer; any other change releases. A focus loss,
        // bind or detach before the next gain clears the player and pending start that
        // startPlayback requires to be absent.
        if (autoPlay && hasFocus) {
            startPlayback()
        } else {
            releasePlayer()
        }
    }

    private fun onViewDetached() {
        releasePlayer()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(video: VideosAdapterItem.Video) {
        // Releasing first keeps a player started for the previous item from rendering over the new
        // item's thumbnail.
        releasePlayer()
        this.video = video
        surface.setScaleXY(1f)
        image.setScaleXY(1f)
        // The live badge and the duration are mutually exclusive: a live video shows only the
        // badge.
        live.isVisible = video.video.isLive()
        duration.isVisible = !video.video.isLive()
        surface.gone()
        image.visible()
        image.animate().cancel()
        image.alpha = 1f
        image.load(video.imageUrl)
        title.text = video.title
        owner.text = video.author.name
        info.text = VideoTitleFormatter.formatSubtitle(video, info.context)
        duration.text = video.duration
        // The watched bar and its shadow appear only for a nonzero value, e.g. 0 hides both, while
        // 35 shows them with the bar set to 35.
        progressShadow.isVisible = video.watchedVideoProgress != 0
        progress.isVisible = video.watchedVideoProgress != 0
        progress.progress = video.watchedVideoProgress
    }

    /**
     * Stops the player, detaches the surface and removes the listener before handing it back to
     * the pool, so the pool never receives a player still tied to this card.
     */
    fun releasePlayer() {
        player?.apply {
            stop(true)
            setSurfaceRegistry(null)
            removeListener(playerListener)
            playerPool?.release(this)
        }
        // Cancelling the posted start means focus lost within the 500 ms delay never acquires a
        // player.
        itemView.removeCallbacks(pendingStartRunnable)
        player = null
        pendingStartRunnable = null
    }

    fun startPlayback() {
        // Both checks throw IllegalArgumentException if an earlier player or pending start was not
        // released first.
        require(value = player == null)
        require(value = pendingStartRunnable == null)
        // Items without a trailer schedule nothing and keep showing the thumbnail.
        if (video.trailer != null) {
            // The muted looping trailer starts only after a short delay
            Runnable {
                // If no source can be created, or the pool is null or hands back nothing, player
                // stays null and the card keeps its thumbnail.
                VideoSourceFactory.create(video.trailer)?.let { source ->
                    player = playerPool?.acquire()?.apply {
                        setVolume(0f)
                        repeatMode = RepeatMode.ALWAYS
                        setSurfaceRegistry(this@VideoPreviewHolder.surface.surfaceHolder)
                        addListener(playerListener)
                        play(source, 0L, false)
                    }
                }
            }.also { runnable ->
                pendingStartRunnable = runnable
                itemView.postDelayed(runnable, /* delayMillis = */ 500)
            }
        }
    }

    /**
     * Drives the crossfade in two steps: playback start makes the surface present but transparent,
     * and the first rendered frame fades it in.
     */
    private val playerListener = object : OneVideoPlayer.Listener {

        override fun onRenderedFirstFrame(player: OneVideoPlayer) {
            surface.fadeIn()
            // The image is faded rather than removed (gone = false), sitting under the surface.
            image.fadeOut(gone = false)
        }

        override fun onPlaybackStarted(player: OneVideoPlayer) {
            surface.visible()
            // Transparent until the first frame, so the thumbnail stays in view instead of an
            // empty surface.
            surface.alpha = 0f
        }
    }

    /**
     * Reads holder.video when invoked, so it relies on bind having run.
     */
    private class VideoClickListener(private val onClickVideoListener: (Int, VideosAdapterItem) -> Unit, private val holder: VideoPreviewHolder) : (View) -> Unit {
        override fun invoke(view: View) {
            onClickVideoListener(holder.adapterPosition, holder.video)
        }
    }

    companion object
}
