/*
 * Connects OneVideoPlayer callbacks to the SDK listeners: index changes and ended items are looked
 * up in the player's list, resolved through itemResolver and passed to the playlist, video-changed
 * and queue-ended listeners, while errors go to playerErrorListener. Automatic transitions are
 * handed to actionQueue as a task that pauses the player and calls safeRemoveNext. The
 * skipItemIndexChange flag links these two paths, so index changes are ignored while that task
 * runs.
 */
package com.vk.movika.onevideo

import com.vk.movika.onevideo.extensions.logD
import com.vk.movika.onevideo.extensions.logW
import com.vk.movika.onevideo.extensions.safeGet
import com.vk.movika.onevideo.extensions.safeRemoveNext
import com.vk.movika.sdk.player.base.listener.PlayerErrorListener
import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import one.video.player.OneVideoPlayer
import one.video.player.error.OneVideoPlaybackException

@Suppress("TooGenericExceptionCaught", "TooManyFunctions")
public class PlaylistPlayerController
internal constructor(
    player: one.video.exo.k_2,
    private val videoChangedListener: VideoChangedListener,
    @Suppress("LateinitUsage")
    private val videoInQueueEndedListener: VideoInQueueEndedListener,
    playerErrorListener: PlayerErrorListener,
    itemResolver: PlayerItemResolver,
    playlistListener: PlayerItemNotifier,
    actionQueue: TaskQueue,
    isBusyProvider: Function0<Boolean>,
) : one.video.player.c_2,
    OneVideoPlayerHolder {
    private val player: OneVideoPlayer

    private val playerErrorListener: PlayerErrorListener
    private val playlistListener: PlayerItemListener
    private val itemResolver: PlayerItemResolver
    private val actionQueue: TaskQueue
    private val isBusyProvider: Function0<Boolean>

    // Index of the last resolved entry, paired with currentItem; both stay null until the first
    // successful resolution, so that first resolution never fires onVideoChanged.
    private var currentIndex: Int?

    private var currentItem: PlayerItem?

    private var skipItemIndexChange = false

    init {
        this.player = player
        this.playerErrorListener = playerErrorListener
        this.itemResolver = itemResolver
        this.playlistListener = playlistListener
        this.actionQueue = actionQueue
        this.isBusyProvider = isBusyProvider

        this.currentIndex = null
        this.currentItem = null
    }

    public companion object

    override fun A(
        player: OneVideoPlayer,
        reason: OneVideoPlayer.DiscontinuityReason,
        oldPosition: ek0.o_2,
        newPosition: ek0.o_2,
    ) {
        logD(this, "OPEC_2") {
            "onPositionDiscontinuity: reason = " +
                reason + "; oldPosition = " +
                oldPosition + "; newPosition = " +
                newPosition + "; lastWindowIndex = " + currentIndex +
                ", hasNext = " + isBusyProvider.invoke() +
                ", isLocked = " + actionQueue.isLocked
        }

        // обрабатываем кейс только если началось проигрывание нового видео в плейлисте (переход или предыдущему или следующему)
        if (reason == OneVideoPlayer.DiscontinuityReason.AUTO_TRANSITION &&
            !skipItemIndexChange &&
            !isBusyProvider.invoke()
        ) {
            // The work is deferred to the queue instead of running inside the callback; the flag
            // check keeps a second transition from being queued while a removal is still running.
            actionQueue
                .enqueue {
                    // Set before the removal and cleared only in the safeRemoveNext callback, so
                    // index changes reported in between return early.
                    skipItemIndexChange = true
                    // Store current play state
                    val playWhenReady: Boolean = player.v()

                    // Pause player
                    player.pause()

                    safeRemoveNext(player, newPosition.b()) {
                        skipItemIndexChange = false
                        // Worked example: a duration of 5000 seeks to 4999, while a duration of 0
                        // or 1 gives a value of 0 or less and no seek happens.
                        val currentPosition = player.duration - 1
                        if (currentPosition > 0) {
                            player.b(currentPosition)
                        }

                        // If playback was not requested before the pause, the player stays paused.
                        if (playWhenReady) {
                            player.resume()
                        }

                        // Called last, after the seek and the resume.
                        it.drainQueue()
                    }
                }
        }
    }

    // Uses this.player, not the argument; a null list or a null result from safeGet or
    // itemResolver ends with a warning instead of a notification.
    override fun a(player: OneVideoPlayer) {
        // Returns the index of the currently played item.
        val index: Int = this.player.P()

        // Return list of player items in player for plyalist mode.
        val list = this.player.C()

        // Returns the PlaylistItem for the given index.
        val currentItem = list?.safeGet(index)

        val item = currentItem?.let { itemResolver.invoke(it) }
        logD(this, "OPEC_2", PlayerEndedItemLog(item))

        if (item == null) {
            logW(this, "OPEC_2", PlayerEndedNullLog)
            return
        }

        videoInQueueEndedListener.onVideoInQueueEnded(item)
    }

    override fun d(
        player: OneVideoPlayer,
        index: Int,
    ) {
        logD(this, "OPEC_2") {
            "onPlaylistItemIndexChanged: index = " + index + ", skipItemIndexChange = " + skipItemIndexChange
        }

        // Negative indexes and changes made during a queued removal are dropped before any lookup.
        if (index < 0 || skipItemIndexChange) {
            return
        }

        try {
            val list = this.player.C()
            val currentItem = list?.safeGet(index)
            // A null list, entry or resolution is turned into an exception, so every failure,
            // listener exceptions included, ends in the single catch below.
            val item =
                currentItem
                    ?.let {
                        itemResolver.invoke(it)
                    } ?: throw IllegalStateException("Item for index $index = null")

            playlistListener.onItemPrepared(item)
            val currentIndex = currentIndex
            // Worked example: with 2 stored, index 3 fires onVideoChanged; index 2 with an equal
            // item does not; with nothing stored it never fires.
            if (currentIndex != null && (
                    index != currentIndex ||
                        this.currentItem != item
                )
            ) {
                videoChangedListener.onVideoChanged(item)
            }

            // Stored only after the listeners return; if one of them throws, the previous index
            // and item are kept.
            this.currentIndex = index
            this.currentItem = item
            playlistListener.onPlaybackStopped(item)
        } catch (e: Exception) {
            // The exception is dropped; only the index is logged.
            logW(
                this,
                "OPEC_2",
                PlaylistIndexResolveFailedLog(index),
            )
        }
    }

    // Only the exception is forwarded; the other arguments are ignored.
    override fun s(e: OneVideoPlaybackException, q: ek0.q_2, player: OneVideoPlayer) {
        playerErrorListener.onPlayerError(e)
    }

    override fun getOnePlayer(): OneVideoPlayer = player
}
