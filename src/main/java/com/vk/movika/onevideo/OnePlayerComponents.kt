/*
 * Adapts a OneVideoPlayer to the SDK's playback, video, error and time-point controller
 * interfaces. Each PlayerItem is turned into a VideoSource using the preferred video type and
 * stored in a weak map, so that queries and events about the player's sources can be answered with
 * the original items. In init, three forwarders are handed to player.S: one records the playback
 * state, one flushes time points queued while the player was not ready, and PlayerEventListener
 * receives the notify methods as callbacks. Deferred work runs through post on the handler from
 * handlerProvider and is dropped once release has run.
 */
package com.vk.movika.onevideo

import android.os.Handler
import com.vk.movika.onevideo.extensions.toVideoSource
import com.vk.movika.sdk.player.base.components.PlaybackController
import com.vk.movika.sdk.player.base.components.PlayerErrorController
import com.vk.movika.sdk.player.base.components.TimePointsController
import com.vk.movika.sdk.player.base.components.VideoController
import com.vk.movika.sdk.player.base.listener.OnTimePointListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.player.base.listener.PlayerErrorListener
import com.vk.movika.sdk.player.base.listener.PreferredVideoTypeChangedListener
import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import com.vk.movika.sdk.utils.logD
import com.vk.movika.sdk.utils.logE
import com.vk.movika.sdk.utils.logW
import com.vk.movika.sdk.utils.softEquals
import playermessage.OneMessage
import app.player.media.PlaybackPosition
import app.player.media.VideoSource
import one.video.player.OneVideoPlayer
import java.util.ArrayList
import java.util.HashMap
import java.util.WeakHashMap

class OnePlayerComponents(
    private val player: OneVideoPlayer,
    private val handlerProvider: () -> Handler
) : PlaybackController, VideoController, PlayerErrorController, TimePointsController {

    /**
     * Stays null until the first state reaches stateRecorder, so isCanAddTimePoint refuses time
     * points until then.
     */
    private var playbackState: PlaybackStateListener.PlaybackState? = null

    /**
     * Уставивший вемя воспроизведения данные хранятся здесь если визер загружен не полностью,
     * что бы добавить их по факту готовности плеера
     */
    private val pendingTimePoints: ArrayList<PostTimePoint> = ArrayList()

    /**
     * Keyed by the tag given to addTimePoint, so each tag has at most one scheduled message;
     * removal reports the stored position back to the time-point listeners.
     */
    private val messages: HashMap<Any, Message> = HashMap()

    private val timePointListeners: ArrayList<OnTimePointListener> = ArrayList()
    private val videoChangedListeners: ArrayList<VideoChangedListener> = ArrayList()
    private val videoInQueueEndedListeners: ArrayList<VideoInQueueEndedListener> = ArrayList()
    private val playerErrorListeners: ArrayList<PlayerErrorListener> = ArrayList()
    private val preferredVideoTypeListeners: ArrayList<PreferredVideoTypeChangedListener> = ArrayList()
    private val playerItemListeners: ArrayList<PlayerItemListener> = ArrayList()

    /**
     * Соответствие поданного на воспроизведение [VideoSource] к поданному [PlayerItem]
     */
    private val itemsBySource: WeakHashMap<VideoSource, PlayerItem> = WeakHashMap()

    /**
     * Returns null for any source that was never stored, or whose entry the WeakHashMap has
     * already dropped because the source is no longer strongly referenced.
     */
    private val itemResolver = PlayerItemResolver { source -> itemsBySource[source] }

    /**
     * Read only when converting an item to a source in setCurrent and setNext, so changing it
     * leaves sources already in the playlist as they are.
     */
    private var preferredVideoType: PlayerItemVariant.Type = PlayerItemVariant.Type.DASH
    /**
     * Set by setNext before the playlist changes, and cleared by the finish block or by
     * setCurrent; while it is set, getNext returns it without looking at the playlist.
     */
    private var nextItem: PlayerItem? = null
    /**
     * Checked by release to make it run only once, by post through runIfAlive, and by the notify
     * methods.
     */
    private var released: Boolean = false
    /**
     * Latches on the first READY and is never reset, so notifyQueueEnded stays silent until the
     * player has been ready at least once.
     */
    private var wasReady: Boolean = false

    /**
     * Fans each callback out to the registered listeners, iterating over a copy so a listener can
     * add or remove listeners during the call without a ConcurrentModificationException.
     */
    private val playerItemListener = object : PlayerItemListener {

        override fun onPostPlaylistItemChanged(item: PlayerItem) {
            playerItemListeners.toList().forEach { it.onPostPlaylistItemChanged(item) }
        }

        override fun onPostSetCurrent(item: PlayerItem, position: Long, smooth: Boolean) {
            playerItemListeners.toList().forEach { it.onPostSetCurrent(item, position, smooth) }
        }

        override fun onPostSetNext(item: PlayerItem) {
            playerItemListeners.toList().forEach { it.onPostSetNext(item) }
        }

        override fun onPrePlaylistItemChanged(item: PlayerItem) {
            playerItemListeners.toList().forEach { it.onPrePlaylistItemChanged(item) }
        }

        override fun onPreSetCurrent(item: PlayerItem, position: Long, smooth: Boolean) {
            playerItemListeners.toList().forEach { it.onPreSetCurrent(item, position, smooth) }
        }

        override fun onPreSetNext(item: PlayerItem) {
            playerItemListeners.toList().forEach { it.onPreSetNext(item) }
        }

    }

    /**
     * Receives the three notify methods as callbacks, plus the resolver for mapping sources back
     * to items and the fan-out listener.
     */
    private val playerListener = PlayerEventListener(
        player,
        { notifyVideoChanged(it) },
        { notifyQueueEnded(it) },
        { notifyPlayerError(it) },
        itemResolver,
        playerItemListener
    )

    /**
     * Must be the only writer of playbackState, because isCanAddTimePoint, checkPlayback and
     * getCurrentPlaybackState all read that field.
     */
    private val stateRecorder = PlaybackStateForwarder { state ->
        logD { "OnePlayerComponents: stateListener: $state" }
        playbackState = state
        if (!wasReady && state == PlaybackStateListener.PlaybackState.READY) {
            wasReady = true
        }
    }

    // Хранение обёрток, чтобы `N` на релизе снимал ровно ту
    // регистрацию, которую `addPlaybackStateListener` сделал `S`-ом.
    private val playbackStateWrappers = ArrayList<PlaybackStateForwarder>()

    /**
     * Runs flushTimePoints on every state change, whatever the new state is, and lets
     * flushTimePoints decide whether the player can take time points yet.
     */
    private val timePointFlusher = PlaybackStateForwarder(createStateListener())

    /**
     * stateRecorder is handed over before timePointFlusher, and all three forwarders are later
     * passed to N in release.
     */
    init {
        player.S(stateRecorder)
        player.S(timePointFlusher)
        player.S(playerListener)
    }

    override fun addOnTimePointListener(listener: OnTimePointListener) {
        timePointListeners.add(listener)
    }

    fun addPLayerItemListener(listener: PlayerItemListener) {
        playerItemListeners.add(listener)
    }

    override fun addPlaybackStateListener(listener: PlaybackStateListener) {
        logD { "OnePlayerComponents: addPlaybackStateListener $listener" }
        // The wrapper is kept in playbackStateWrappers so release can pass the same instance to N.
        val wrapper = PlaybackStateForwarder(listener)
        playbackStateWrappers.add(wrapper)
        player.S(wrapper)
    }

    override fun addPlayerErrorListener(listener: PlayerErrorListener) {
        playerErrorListeners.add(listener)
    }

    override fun addPreferredVideoTypeChangedListener(listener: PreferredVideoTypeChangedListener) {
        preferredVideoTypeListeners.add(listener)
    }

    /**
     * Removing the tag first replaces any earlier time point with that tag, whether pending or
     * scheduled; a scheduled one is reported to listeners through onRemoveTimePoint. Example: if
     * the duration is still null, the point is queued and then scheduled by flushTimePoints on a
     * later state change.
     */
    override fun addTimePoint(time: Long, tag: Any) {
        removeTimePoint(tag)
        synchronized(pendingTimePoints) {
            if (isCanAddTimePoint()) {
                scheduleTimePoint(time, tag)
            } else {
                pendingTimePoints.add(PostTimePoint(time = time, tag = tag))
            }
        }
    }

    override fun addVideoChangedListener(listener: VideoChangedListener) {
        videoChangedListeners.add(listener)
    }

    override fun addVideoInQueueEndedListener(listener: VideoInQueueEndedListener) {
        videoInQueueEndedListeners.add(listener)
    }

    /**
     * With a null or empty playlist the callback runs at once on the calling thread; otherwise it
     * is posted from the block given to h, so it is skipped after release.
     */
    override fun clear(callback: (() -> Unit)?) {
        val playList = player.x()
        logD {
            "OnePlayerComponents: clear: playlist?.isEmpty = ${playList?.isEmpty()}"
        }
        if (playList == null || playList.isEmpty()) {
            callback?.invoke()
        } else {
            playList.h {
                callback?.let { post(it) }
            }
        }
    }

    /**
     * Example: with currentIndex 2 and lastIndex 4, removeNext gets 3; with currentIndex 4 there
     * is nothing after the current item and the callback runs at once.
     */
    override fun clearNext(callback: (() -> Unit)?) {
        val currentIndex = player.playlistIndex
        val playList = player.x()
        logD { "OnePlayerComponents: clearNext" }
        if (playList == null || playList.isEmpty() || currentIndex == null) {
            callback?.invoke()
        } else if (currentIndex < playList.lastIndex) {
            player.removeNext(currentIndex + 1) {
                callback?.let { post(it) }
            }
        } else {
            callback?.invoke()
        }
    }

    override fun getBufferedPosition(): Long {
        // A negative value such as -1 is reported as 0.
        return player.getBufferedPosition().takeIf { it >= 0L } ?: 0L
    }

    /**
     * Returns null when the playlist from A is null or empty, or when the index from J is past its
     * last element; otherwise the resolver maps that source back to its PlayerItem.
     */
    override fun getCurrent(): PlayerItem? {
        val source = player.A().let { playList ->
            when {
                playList == null -> {
                    logW { "OnePlayerComponents: getCurrentSourceItem: current playlist is null!" }
                    null
                }

                playList.isEmpty() -> {
                    logW { "OnePlayerComponents: getCurrentSourceItem: playlist is empty!" }
                    null
                }

                else -> {
                    val index = player.J()
                    if (index <= playList.lastIndex) {
                        playList.c(index)
                    } else {
                        logW { "OnePlayerComponents: getCurrentSourceItem: currentPlayListItemIndex > playlist.lastIndex!" }
                        null
                    }
                }
            }
        }
        return source?.let { itemResolver.invoke(it) }
    }

    override fun getCurrentPlaybackState(): PlaybackStateListener.PlaybackState? = playbackState

    override fun getCurrentTimePosition(): Long {
        // A negative position is reported as 0.
        return player.getCurrentPosition().coerceAtLeast(0L)
    }

    override fun getDuration(): Long? {
        // A zero or negative duration becomes null, which seek and isCanAddTimePoint treat as "not
        // known yet".
        return player.getDuration().takeIf { it > 0L }
    }

    /**
     * A pending setNext item wins over the playlist; otherwise the entry at currentIndex + 1 is
     * resolved, and null is returned when the current item is the last one.
     */
    override fun getNext(): PlayerItem? {
        nextItem?.let { return it }
        val currentIndex = player.playlistIndex ?: return null
        val playList = player.x() ?: return null

        val nextSource = if (currentIndex < playList.lastIndex) {
            playList.c(currentIndex + 1)
        } else {
            null
        }
        return nextSource?.let { itemResolver.invoke(it) }
    }

    override fun getPreferredVideoType(): PlayerItemVariant.Type {
        return preferredVideoType
    }

    override fun pause() {
        logD { "OnePlayerComponents: pause" }
        player.pause()
    }

    override fun play() {
        logD { "OnePlayerComponents: play" }
        player.resume()
    }

    override fun playNext() {
        // Deferred to the handler and allowed 10 retries; the literal matches RETRY_COUNT.
        post { playNextWithRetry(10) }
    }

    /**
     * Listener lists are left in place, but the notify methods and post check released, so nothing
     * is delivered after this runs.
     */
    fun release() {
        if (released) return
        released = true
        player.N(stateRecorder)
        player.N(timePointFlusher)
        player.N(playerListener)
        playbackStateWrappers.forEach(player::N)
        playbackStateWrappers.clear()
        removeAllTimePoints()
    }

    /**
     * Pending points are cleared without notification, while each scheduled message is reported to
     * listeners and passed to a. A failure on one message is logged and the loop moves on to the
     * next.
     */
    override fun removeAllTimePoints() {
        logD { "removeAllTimePoints" }
        synchronized(pendingTimePoints) {
            pendingTimePoints.clear()
        }
        messages.values.forEach { msg ->
            try {
                timePointListeners.toList().forEach {
                    it.onRemoveTimePoint(msg.position, msg.tag)
                }
                msg.oneMessage.a()
            } catch (e: Exception) {
                logE { "destroyPlayerMessage: error, payload class = ${msg.tag::class.java.simpleName}" }
            }
        }
        messages.clear()
    }

    override fun removeOnTimePointListener(listener: OnTimePointListener) {
        timePointListeners -= listener
    }

    override fun removePlaybackStateListener(listener: PlaybackStateListener) {
        player.N(PlaybackStateForwarder(listener))
    }

    override fun removePlayerErrorListener(listener: PlayerErrorListener) {
        playerErrorListeners -= listener
    }

    fun removePlayerItemListener(listener: PlayerItemListener) {
        playerItemListeners -= listener
    }

    override fun removePreferredVideoTypeChangedListener(listener: PreferredVideoTypeChangedListener) {
        preferredVideoTypeListeners -= listener
    }

    /**
     * Pending entries with the tag are dropped silently; only an already scheduled message
     * produces onRemoveTimePoint.
     */
    override fun removeTimePoint(tag: Any) {
        synchronized(pendingTimePoints) {
            pendingTimePoints.removeAll { it.tag == tag }
        }
        messages.remove(tag)?.also { msg ->
            try {
                timePointListeners.toList().forEach {
                    it.onRemoveTimePoint(msg.position, msg.tag)
                }
                msg.oneMessage.a()
            } catch (e: Exception) {
                logE { "destroyPlayerMessage: error, payload class = ${msg.tag::class.java.simpleName}" }
            }
        }
    }

    override fun removeVideoChangedListener(listener: VideoChangedListener) {
        videoChangedListeners -= listener
    }

    override fun removeVideoInQueueEndedListener(listener: VideoInQueueEndedListener) {
        videoInQueueEndedListeners -= listener
    }

    override fun retryOnError() = Unit

    /**
     * Example: with a duration of 60000, seek(70000) goes to 60000 and seek(-5) goes to 0; with an
     * unknown duration nothing happens and false is returned.
     */
    override fun seek(ms: Long): Boolean {
        logD { "OnePlayerComponents: seek $ms" }
        val duration = getDuration()?.takeIf { it > 0L } ?: return false
        player.h(ms.coerceIn(0L, duration))
        return true
    }

    override fun setCurrent(
        item: PlayerItem,
        position: Long,
        pauseOnReady: Boolean,
        callback: (() -> Unit)?
    ) {
        // The pre callback fires synchronously, while the post callback is posted together with
        // the caller's callback.
        playerItemListener.onPreSetCurrent(item, position, pauseOnReady)
        logD { "OnePlayerComponents: setCurrent: pauseOnReady = $pauseOnReady, onePlayer.isPlaying = ${player.f()}, onePlayer.isPlayWhenReady = ${player.u()}" }
        val source = item.toVideoSource(preferredVideoType)
        val currentSource = player.A().let { playList ->
            when {
                playList == null -> {
                    logW { "OnePlayerComponents: getCurrentSourceItem: current playlist is null!" }
                    null
                }

                playList.isEmpty() -> {
                    logW { "OnePlayerComponents: getCurrentSourceItem: playlist is empty!" }
                    null
                }

                else -> {
                    val index = player.J()
                    if (index <= playList.lastIndex) {
                        playList.c(index)
                    } else {
                        logW { "OnePlayerComponents: getCurrentSourceItem: currentPlayListItemIndex > playlist.lastIndex!" }
                        null
                    }
                }
            }
        }
        // When the new source matches the current one by softEquals on their c() strings, the
        // playlist is kept: the item is mapped to the existing source instance, the player is
        // moved to the position, and pause or resume is chosen from pauseOnReady.
        if (currentSource != null && source.c().toString().softEquals(currentSource.c().toString())) {
            itemsBySource[currentSource] = item
            player.h(position)
            if (pauseOnReady) {
                player.pause()
            } else {
                player.resume()
            }
        } else {
            itemsBySource[source] = item
            player.I(source, position, pauseOnReady)
        }

        // Clears any pending next item, because the playlist is now built from this item.
        nextItem = null

        val onCompleteAction: () -> Unit = {
            callback?.invoke()
            playerItemListener.onPostSetCurrent(item, position, pauseOnReady)
        }
        postInvokeAndCheckPlayback(onCompleteAction)
    }

    override fun setNext(item: PlayerItem, callback: (() -> Unit)?) {
        logD { "OnePlayerComponents: setNext" }
        // Setting the same item again only replays the notifications and the callback, leaving the
        // playlist untouched.
        if (nextItem == item) {
            playerItemListener.onPreSetNext(item)
            callback?.invoke()
            playerItemListener.onPostSetNext(item)
            return
        }

        nextItem = item
        val currentIndex = player.playlistIndex
        val playList = player.x()
        when {
            // With no usable playlist, the item becomes the current one instead, with pauseOnReady
            // set to the negation of player.u(). Because setCurrent posts its own completion,
            // onPostSetNext fires here before onPostSetCurrent.
            playList == null || playList.isEmpty() || currentIndex == null -> {
                playerItemListener.onPreSetNext(item)
                setCurrent(item, position = 0L, pauseOnReady = !player.u(), callback = callback)
                playerItemListener.onPostSetNext(item)
            }

            else -> {
                val source = item.toVideoSource(preferredVideoType)
                itemsBySource[source] = item
                val doOnFinish : () -> Unit = {
                    nextItem = null
                    playNextAfterSet(callback, item)
                }
                playerItemListener.onPreSetNext(item)
                // When items already follow the current one, j gets index currentIndex + 1;
                // otherwise g gets the source. In both cases doOnFinish is passed as the last
                // argument.
                if (currentIndex < playList.lastIndex) {
                    playList.j(currentIndex + 1, source, doOnFinish)
                } else {
                    playList.g(source, doOnFinish)
                }
            }
        }
    }

    // Вызывается после добавления следующего элемента в плейлист
    private fun playNextAfterSet(callback: (() -> Unit)?, item: PlayerItem) {

        // Runs on the handler, so the callback and onPostSetNext are skipped after release.
        postInvokeAndCheckPlayback {
            callback?.invoke()
            playerItemListener.onPostSetNext(item)
        }

    }

    // Выполняет действие на потоке хендлера, затем переходит к следующему видео, если текущее уже закончилось
    private fun postInvokeAndCheckPlayback(callback: () -> Unit) {
        post {
            callback.invoke()
            checkPlayback()
        }
    }

    /**
     * Reads playbackState when the posted block runs, not when it was posted.
     */
    private fun checkPlayback() {
        if (playbackState == PlaybackStateListener.PlaybackState.ENDED) {
            playNextWithRetry(10)
        }
    }

    /**
     * Listeners are notified even when the type is unchanged.
     */
    override fun setPreferredVideoType(type: PlayerItemVariant.Type) {
        preferredVideoType = type
        preferredVideoTypeListeners.forEach { it.onPreferredVideoTypeChange(type) }
    }

    private fun notifyVideoChanged(item: PlayerItem) {
        if (released) return
        videoChangedListeners.forEach { it.onVideoChanged(item) }
    }

    /**
     * Both conditions must hold: not released, and READY seen at least once.
     */
    private fun notifyQueueEnded(item: PlayerItem) {
        if (!released && wasReady) {
            videoInQueueEndedListeners.forEach { it.onVideoInQueueEnded(item) }
        }
    }

    private fun notifyPlayerError(error: Throwable) {
        if (released) return
        playerErrorListeners.forEach { it.onPlayerError(error) }
    }

    private fun createStateListener(): PlaybackStateListener {
        return PlaybackStateListener { flushTimePoints() }
    }

    /**
     * Each queued point is re-added through addTimePoint, which now schedules it because the same
     * check has just passed; the list is cleared afterwards.
     */
    private fun flushTimePoints() {
        if (isCanAddTimePoint() && pendingTimePoints.size > 0) {
            synchronized(pendingTimePoints) {
                pendingTimePoints.toList().forEach { postTimePoint ->
                    addTimePoint(postTimePoint.time, postTimePoint.tag)
                }
                pendingTimePoints.clear()
            }
        }
    }

    /**
     * Example: a duration of 5000 with state READY passes, while a null duration, a null state,
     * ENDED or IDLE fails.
     */
    private fun isCanAddTimePoint(): Boolean {
        val duration = getDuration()
        logD { "isCanAddTimePoint: duration = $duration, state = $playbackState" }
        val state = playbackState
        return duration != null && duration > 0L &&
                state != null &&
                state != PlaybackStateListener.PlaybackState.ENDED &&
                state != PlaybackStateListener.PlaybackState.IDLE
    }

    /**
     * Example: with a duration of 10000, time 9999 is ignored and time 9998 is scheduled. The
     * callback delivers onTimePoint only while messages still holds the tag, so a point removed in
     * the meantime stays silent. The handler's looper is passed to C.
     */
    private fun scheduleTimePoint(time: Long, tag: Any) {
        val duration = player.getDuration()
        if (duration > 0L && time >= duration - 1L) {
            logW { "addTimePointNow: duration = $duration, time = $time. IGNORE!" }
            return
        }
        val msg = player.C({
            if (messages.containsKey(tag)) {
                timePointListeners.toList().forEach {
                    it.onTimePoint(time, tag)
                }
            }
        }, handlerProvider().looper)
        msg?.c(time)?.b()?.also { m ->
            messages[tag] = Message(m, tag, time)
        }
    }


    /**
     * Returns when there is no index or the current item is the last one; a null playlist gives a
     * lastIndex of -1, so any index stops it. Each failure reposts with one fewer retry, so a
     * count of 10 allows up to 11 attempts.
     */
    private fun playNextWithRetry(retryCount: Int) {
        val currentIndex = player.playlistIndex ?: return
        val playList = player.A()
        if (currentIndex >= (playList?.lastIndex ?: -1)) return
        val nextIndex = currentIndex + 1
        try {
            player.y(PlaybackPosition(nextIndex, 0L))
        } catch (e: Exception) {
            logE { "playNext: error. retryCount = $retryCount" }
            if (retryCount > 0) {
                post { playNextWithRetry(retryCount - 1) }
            }
        }
    }

    private fun runIfAlive(f: () -> Unit) {
        if (!released) {
            f.invoke()
        } else {
            logW { "OnePlayerComponents: post: ignore call because OnePlayerComponents has been released" }
        }
    }

    // Откладывает вызов на поток хендлера; после release вызов игнорируется
    private fun post(callback: () -> Unit) {
        // handlerProvider is called again for every post rather than cached.
        handlerProvider().post { runIfAlive(callback) }
    }

    /**
     * The record kept in messages, so removal can report the position and tag and reach the
     * OneMessage.
     */
    inner class Message(
        val oneMessage: OneMessage,
        val tag: Any,
        val position: Long,
    )

    /**
     * A time point held in pendingTimePoints until isCanAddTimePoint allows scheduling.
     */
    inner class PostTimePoint(
        val time: Long,
        val tag: Any,
    )

    /**
     * Every method has an empty default, so an implementation overrides only the callbacks it
     * needs.
     */
    interface PlayerItemListener {

        @Suppress("UNUSED_PARAMETER")
        fun onPostPlaylistItemChanged(item: PlayerItem) {

        }

        @Suppress("UNUSED_PARAMETER")
        fun onPostSetCurrent(item: PlayerItem, position: Long, pauseOnReady: Boolean) {

        }

        @Suppress("UNUSED_PARAMETER")
        fun onPostSetNext(item: PlayerItem) {

        }

        @Suppress("UNUSED_PARAMETER")
        fun onPrePlaylistItemChanged(item: PlayerItem) {

        }

        @Suppress("UNUSED_PARAMETER")
        fun onPreSetCurrent(item: PlayerItem, position: Long, pauseOnReady: Boolean) {

        }

        @Suppress("UNUSED_PARAMETER")
        fun onPreSetNext(item: PlayerItem) {

        }

    }

    companion object {

        /**
         * Equals the literal 10 passed to playNextWithRetry in playNext and checkPlayback.
         */
        const val RETRY_COUNT = 10

    }

}
