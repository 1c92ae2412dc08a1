/*
 * Adapts the onePlayer object into a queue of PlayerItems with a current item, an optional next
 * item, time points and listener fan-out. Each mutating call runs its block through
 * taskHelper.execute, which hands it a TaskLock; the block must release that lock itself, either
 * at once or from the callback of its playlist operation. PlayerItems become q_2 sources through
 * toVideoSource with preferredVideoType, and sourceToItem maps those sources back so current and
 * player events can report PlayerItems. Listeners passed to onePlayer.c0 in init record the latest
 * playback state and flush queued time points once isCanAddTimePoint allows it. release passes the
 * same listeners to onePlayer.W and drops every time point.
 */
package com.vk.movika.onevideo

import android.os.Handler
import com.vk.movika.onevideo.extensions.clearRepeatMode
import com.vk.movika.onevideo.extensions.getLastIndex
import com.vk.movika.onevideo.extensions.getPlaylistIndex
import com.vk.movika.onevideo.extensions.isEmpty
import com.vk.movika.onevideo.extensions.logD
import com.vk.movika.onevideo.extensions.logE
import com.vk.movika.onevideo.extensions.logW
import com.vk.movika.onevideo.extensions.safeGet
import com.vk.movika.onevideo.extensions.safeRemoveNext
import com.vk.movika.onevideo.extensions.safeRemoveNextAndAdd
import com.vk.movika.onevideo.extensions.safeReplace
import com.vk.movika.onevideo.extensions.toVideoSource
import com.vk.movika.sdk.common.Observable
import com.vk.movika.sdk.player.base.components.PlayerItemPreLoader
import com.vk.movika.sdk.player.base.listener.OnTimePointListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener.PlaybackState
import com.vk.movika.sdk.player.base.listener.PlayerErrorListener
import com.vk.movika.sdk.player.base.listener.PreferredVideoTypeChangedListener
import com.vk.movika.sdk.player.base.listener.VideoChangedListener
import com.vk.movika.sdk.player.base.listener.VideoInQueueEndedListener
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import com.vk.movika.sdk.utils.formatNullability
import com.vk.movika.sdk.utils.softEquals
import one.video.exo.k_2
import xj0.q_2

/**
 * mainHandlerProvider is called each time a Handler is needed: TaskHelper gets it, and
 * addTimePointNow takes its looper for each time point message.
 */
class OnePlayerComponents2(
    override val onePlayer: k_2,
    private val mainHandlerProvider: () -> Handler,
): OnePlayerComponents, PlayerItemPreLoader {

    /**
     * Set once by release and never reset; TaskHelper reads it through ::isReleased, and every
     * event callback is wrapped in taskHelper.ifNotReleased.
     */
    private var isReleased = false
    /**
     * Becomes true on the first READY state and stays true; until then the videoInQueueEnded
     * callback notifies no one.
     */
    private var wasPlaybackStateReady = false
    /**
     * Pause flag set by play and pause; setCurrentAndUnlock uses it to decide whether a re-seeked
     * or newly loaded source starts paused.
     */
    private var isPause = false

    /**
     * Last state seen by stateListenerRecorder, null before the first callback; isCanAddTimePoint
     * and checkPlayback depend on it.
     */
    override var currentPlaybackState: PlaybackState? = null
        private set

    /**
     * Pending next item, taken first by [next] if it's not null.
     */
    private var pendingNextPlayerItem: PlayerItem? = null
    /**
     * Set by setNext only when the playlist is non-empty and has a current index; clearNextFields
     * resets it on video change, queue end, clearNext and clear.
     */
    private var nextPlayerItem: PlayerItem? = null

    /**
     * Guards only timePointsQueue; scheduledTimePoints is read and written outside this lock.
     */
    private val addTimePointLock = Any()

    /**
     * Built on first use, with a getter for isReleased so it can check release state.
     */
    private val taskHelper by lazy(LazyThreadSafetyMode.NONE) { TaskHelper(mainHandlerProvider, ::isReleased) }

    /**
     * Time points requested while isCanAddTimePoint is false; timePointsQueueListener re-adds them
     * on a later state change.
     */
    private var timePointsQueue: List<PostTimePoint> = emptyList()
    /**
     * Keyed by tag, so each tag has at most one scheduled message; the fire callback in
     * addTimePointNow checks this map before notifying.
     */
    private val scheduledTimePoints = HashMap<Any, Message>()
    /**
     * The listener lists are replaced, not mutated, on add and remove, so a forEach already
     * running keeps iterating the old list; adding one listener twice stores it twice, and minus
     * removes one occurrence.
     */
    private var onTimePointListeners: List<OnTimePointListener> = emptyList()
    private var videoChangedListeners: List<VideoChangedListener> = emptyList()
    private var videoInQueueEndedListeners: List<VideoInQueueEndedListener> = emptyList()
    private var playerErrorListeners: List<PlayerErrorListener> = emptyList()
    private var preferredVideoTypeChangedListeners: List<PreferredVideoTypeChangedListener> = emptyList()

    private val _playerItemObservable = PlayerItemEventObservable()
    val playerItemObservable: Observable<PlayerItemEvent> = _playerItemObservable

    /**
     * Filled by setNext and setCurrentAndUnlock; lookups depend on how q_2 implements equals and
     * hashCode.
     */
    private val sourceToItem = HashMap<q_2, PlayerItem>()

    /**
     * Returns null and logs a warning for a source that was never registered through setNext or
     * setCurrentAndUnlock.
     */
    private val playerItemResolver = PlayerItemResolver { source ->
        val item = sourceToItem[source]
        if (item == null) {
            logW("OPC_2") { "PlayerItemResolver: Can not resolve PlayerItem for source = $source;\n\tsourceToItem = $sourceToItem" }
        }
        item
    }

    /**
     * The setter notifies on every assignment, even an unchanged value; only sources built
     * afterwards use the new type.
     */
    override var preferredVideoType: PlayerItemVariant.Type = PlayerItemVariant.Type.DASH
        set(value) {
            field = value
            preferredVideoTypeChangedListeners.forEach {
                it.onPreferredVideoTypeChange(value)
            }
        }

    /**
     * Records every state in currentPlaybackState and latches wasPlaybackStateReady on the first
     * READY.
     */
    private val stateListenerRecorder = PlaybackStateListenerAdapter(PlaybackStateListener { state ->
        logD("OPC_2") { "stateListener: state = $state; wasPlaybackStateReady = $wasPlaybackStateReady; lastState = $currentPlaybackState" }
        currentPlaybackState = state
        if (!wasPlaybackStateReady && state == PlaybackState.READY) {
            wasPlaybackStateReady = true
        }
    })

    /**
     * Wraps the listener from addTimePointsFromQueue, so queued time points are flushed on state
     * changes once time points can be added.
     */
    private val timePointsQueueListener = PlaybackStateListenerAdapter(addTimePointsFromQueue())

    /**
     * Each callback is skipped after release; videoChanged clears the next fields before
     * notifying, so listeners reading next see null, and the final lambda reports whether a next
     * item is set.
     */
    val onePlayerEventController by lazy(LazyThreadSafetyMode.NONE) {
        OnePlayerEventController(
            onePlayer,
            VideoChangedListener { item ->
                logD("OPC_2") { "videoChanged: isReleased = $isReleased; listeners.size = ${videoChangedListeners.size}" }
                taskHelper.ifNotReleased {
                    clearNextFields()
                    videoChangedListeners.forEach { it.onVideoChanged(item) }
                }
            },
            VideoInQueueEndedListener { item ->
                logD("OPC_2") {
                    "videoInQueueEnded: isReleased = $isReleased; wasPlaybackStateReady = $wasPlaybackStateReady" +
                            "; videoInQueueEndedListeners.size = ${videoInQueueEndedListeners.size}"
                }
                taskHelper.ifNotReleased {
                    if (wasPlaybackStateReady) {
                        clearNextFields()
                        videoInQueueEndedListeners.forEach { it.onVideoInQueueEnded(item) }
                    }
                }
            },
            PlayerErrorListener { error ->
                logD("OPC_2") { "playerError: isReleased = $isReleased; playerErrorListeners.size = ${playerErrorListeners.size}; error = $error" }
                taskHelper.ifNotReleased {
                    playerErrorListeners.forEach { it.onPlayerError(error) }
                }
            },
            playerItemResolver,
            _playerItemObservable,
            taskHelper,
        ) { nextPlayerItem != null }
    }

    /**
     * used only for player state change listeners
     */
    private val _playbackStateListeners: ArrayList<PlaybackStateListenerAdapter> = arrayListOf()

    /**
     * Repeat mode is cleared first, then the three internal listeners are passed to onePlayer.c0;
     * release passes the same three to onePlayer.W.
     */
    init {
        logD("OPC_2") { "INIT: addListeners" }
        clearRepeatMode()
        onePlayer.c0(stateListenerRecorder)
        onePlayer.c0(timePointsQueueListener)
        onePlayer.c0(onePlayerEventController)
    }

    /**
     * Non-positive durations become null, so callers such as seek and isCanAddTimePoint treat them
     * as unknown.
     */
    override val duration: Long?
        get() = onePlayer.duration.takeIf { it > 0 }

    /**
     * A negative buffered position is reported as 0.
     */
    override val bufferedPosition: Long
        get() = onePlayer.bufferedPosition.takeIf { it >= 0 } ?: 0L

    override val currentTimePosition: Long
        get() = onePlayer.currentPosition.coerceAtLeast(0L)

    /**
     * Resolves the playlist entry at the current index through sourceToItem; null when the
     * playlist is missing or empty, the index is past the end, or the source is unregistered.
     */
    override val current: PlayerItem?
        get() = getCurrentSourceItem()?.let { playerItemResolver.invoke(it) }

    override val next: PlayerItem?
        get() {
            logD("OPC_2") { "getNext: next = $nextPlayerItem; pendingNextPlayerItem = $pendingNextPlayerItem" }
            // The pending item wins while setNext is still waiting for its playlist operation to
            // finish.
            return pendingNextPlayerItem ?: nextPlayerItem
        }

    override val isPaused: Boolean
        get() = !onePlayer.u()

    /**
     * Only the upper bound of the index is checked here; any other bad index is left to safeGet.
     */
    fun getCurrentSourceItem(): q_2? {
        val playlist = onePlayer.A()
        if (playlist == null) {
            logW("OPC_2") { "getCurrentSourceItem: current playlist is null!" }
            return null
        }
        if (playlist.isEmpty()) {
            logW("OPC_2") { "getCurrentSourceItem: playlist is empty!" }
            return null
        }

        val currentIndex = onePlayer.Q()
        logD("OPC_2") { "getCurrentSourceItem: currentIndex = $currentIndex" }

        if (currentIndex <= playlist.getLastIndex()) {
            return playlist.safeGet(currentIndex)
        }
        logW("OPC_2") { "getCurrentSourceItem: currentPlayListItemIndex > playlist.lastIndex!" }
        return null
    }

    /**
     * True only with a positive duration and a recorded state other than ENDED or IDLE; a null
     * state gives false.
     */
    fun isCanAddTimePoint(): Boolean {
        val duration = duration
        logD("OPC_2") { "isCanAddTimePoint: duration = $duration, lastState = $currentPlaybackState" }
        if (duration != null && duration > 0L) {
            val state = currentPlaybackState ?: return false
            return state != PlaybackState.ENDED && state != PlaybackState.IDLE
        }
        return false
    }

    /**
     * Ties every conversion in this class to the current preferredVideoType.
     */
    private fun PlayerItem.toVideoSource(): q_2 = toVideoSource(preferredVideoType)

    private fun clearNextFields() {
        nextPlayerItem = null
        pendingNextPlayerItem = null
    }

    /**
     * Keeps the tag and position next to the player message so destroyPlayerMessage can report
     * them to listeners.
     */
    class Message(
        val oneMessage: one.video.exo.m_2,
        val tag: Any,
        val position: Long,
    )

    /**
     * A new listener is told the current state at once if one has been recorded.
     */
    override fun addPlaybackStateListener(playbackStateListener: PlaybackStateListener) {
        logD("OPC_2") { "addPlaybackStateListener: ${playbackStateListener::class.simpleName}" }
        PlaybackStateListenerAdapter(playbackStateListener).let {
            _playbackStateListeners.add(it)
            onePlayer.c0(it)
        }
        currentPlaybackState?.let { playbackStateListener.onPlaybackState(it) }
    }

    override fun removePlaybackStateListener(playbackStateListener: PlaybackStateListener) {
        logD("OPC_2") { "removePlaybackStateListener: $playbackStateListener" }
        onePlayer.W(PlaybackStateListenerAdapter(playbackStateListener))
    }

    override fun addVideoChangedListener(videoChangedListener: VideoChangedListener) {
        videoChangedListeners = videoChangedListeners + videoChangedListener
    }

    override fun removeVideoChangedListener(videoChangedListener: VideoChangedListener) {
        videoChangedListeners = videoChangedListeners - videoChangedListener
    }

    override fun addVideoInQueueEndedListener(videoInQueueEndedListener: VideoInQueueEndedListener) {
        videoInQueueEndedListeners = videoInQueueEndedListeners + videoInQueueEndedListener
    }

    override fun removeVideoInQueueEndedListener(videoInQueueEndedListener: VideoInQueueEndedListener) {
        videoInQueueEndedListeners = videoInQueueEndedListeners - videoInQueueEndedListener
    }

    override fun removePlayerErrorListener(playerErrorListener: PlayerErrorListener) {
        playerErrorListeners = playerErrorListeners - playerErrorListener
    }

    override fun addPreferredVideoTypeChangedListener(listener: PreferredVideoTypeChangedListener) {
        preferredVideoTypeChangedListeners = preferredVideoTypeChangedListeners + listener
    }

    override fun removePreferredVideoTypeChangedListener(listener: PreferredVideoTypeChangedListener) {
        preferredVideoTypeChangedListeners = preferredVideoTypeChangedListeners - listener
    }

    override fun addPlayerErrorListener(playerErrorListener: PlayerErrorListener) {
        playerErrorListeners = playerErrorListeners + playerErrorListener
    }

    /**
     * Clamps to the known duration: with duration 10000, position 12000 seeks to 10000 and -5
     * seeks to 0; without a duration nothing happens and false is returned.
     */
    override fun seek(position: Long): Boolean {
        val duration = duration?.takeIf { it > 0L }
        logD("OPC_2") { "seek: position = $position; duration = $duration" }
        return if (duration != null) {
            onePlayer.b(position.coerceIn(0L, duration))
            true
        } else {
            false
        }
    }

    override fun addOnTimePointListener(onTimePointListener: OnTimePointListener) {
        onTimePointListeners += onTimePointListener
    }

    override fun removeOnTimePointListener(onTimePointListener: OnTimePointListener) {
        onTimePointListeners -= onTimePointListener
    }

    /**
     * Any earlier point with the same tag is removed first, so adding a tag again replaces it; if
     * points cannot be added yet, it is queued.
     */
    override fun addTimePoint(position: Long, tag: Any) {
        removeTimePoint(tag)
        synchronized(addTimePointLock) {
            logD("OPC_2") { "addTimePoint: isCanAddTimePoint = ${isCanAddTimePoint()}" }
            if (isCanAddTimePoint()) {
                addTimePointNow(position, tag)
            } else {
                timePointsQueue = timePointsQueue + PostTimePoint(position, tag)
            }
        }
    }

    /**
     * Uses the raw player duration; positions within 1 ms of the end are dropped, e.g. duration
     * 10000 skips 9999 but schedules 9998. The callback runs on the main handler's looper.
     */
    fun addTimePointNow(position: Long, tag: Any) {
        val duration = onePlayer.duration
        if (duration > 0L && position >= duration - 1L) {
            logW("OPC_2") { "addTimePointNow: duration = $duration; time = $position. IGNORE!" }
            return
        }
        val oneMessage = onePlayer.W0({
            // only fire if the time point was not removed in the meantime
            if (scheduledTimePoints.containsKey(tag)) {
                onTimePointListeners.forEach { it.onTimePoint(position, tag) }
            }
        }, mainHandlerProvider().looper).d(position).b()
        scheduledTimePoints[tag] = Message(oneMessage, tag, position)
    }

    /**
     * Removes the tag from both the queue and the scheduled map; a scheduled one is also passed to
     * destroyPlayerMessage.
     */
    override fun removeTimePoint(tag: Any) {
        synchronized(addTimePointLock) {
            timePointsQueue = timePointsQueue.filter { it.tag != tag }
        }
        scheduledTimePoints.remove(tag)?.let { message ->
            destroyPlayerMessage(message)
        }
    }

    override fun removeAllTimePoints() {
        logD("OPC_2") { "removeAllTimePoints" }
        synchronized(addTimePointLock) {
            timePointsQueue = emptyList()
        }
        scheduledTimePoints.values.forEach { destroyPlayerMessage(it) }
        scheduledTimePoints.clear()
    }

    /**
     * Listeners hear onRemoveTimePoint before message.oneMessage.a() runs; an exception from
     * either is logged and not rethrown, and it skips the steps after it.
     */
    fun destroyPlayerMessage(message: Message) {
        try {
            onTimePointListeners.forEach {
                it.onRemoveTimePoint(message.position, message.tag)
            }
            message.oneMessage.a()
        } catch (e: Exception) {
            logE("OPC_2", e) { "destroyPlayerMessage: error, payload class = ${message.tag.javaClass.simpleName}" }
        }
    }

    /**
     * On each state change where points can be added, re-adds every queued point through
     * addTimePoint and then empties the queue; the nested synchronized calls re-enter the same
     * lock.
     */
    fun addTimePointsFromQueue(): PlaybackStateListener = PlaybackStateListener {
        if (isCanAddTimePoint()) {
            logD("OPC_2") { "addTimePointsFromQueue: timePointsQueue.size = ${timePointsQueue.size}" }
            synchronized(addTimePointLock) {
                timePointsQueue.forEach { addTimePoint(it.time, it.tag) }
                timePointsQueue = emptyList()
            }
        }
    }

    /**
     * Sets the flag before resuming and releases the lock synchronously.
     */
    override fun play() {
        taskHelper.execute { lock ->
            logD("OPC_2") { "play: before isPause = $isPause; before isPlayWhenReady = ${onePlayer.u()}" }
            isPause = false
            onePlayer.resume()
            lock.unlock()
        }
    }

    override fun pause() {
        taskHelper.execute { lock ->
            logD("OPC_2") { "pause: before isPaused = $isPause; before isPlayWhenReady = ${onePlayer.u()}" }
            isPause = true
            onePlayer.pause()
            lock.unlock()
        }
    }

    /**
     * Tries the move to the next playlist index with RETRY_COUNT retries.
     */
    override fun playNext() {
        taskHelper.execute { lock ->
            logD("OPC_2") { "playNext ${formatNullability("next", nextPlayerItem)}" }
            playNextAndUnlock(lock, RETRY_COUNT)
        }
    }

    /**
     * Does nothing when a next item is already set; otherwise the lock is released in the callback
     * of playlist.g, or at once when there is no playlist.
     */
    override fun preload(playerItem: PlayerItem) {
        taskHelper.execute { lock ->
            logD("OPC_2") { "preload (1/2): ${formatNullability("next", nextPlayerItem)}" }
            if (nextPlayerItem == null) {
                val playlist = onePlayer.x()
                if (playlist != null) {
                    playlist.g(playerItem.toVideoSource()) { lock.unlock() }
                } else {
                    lock.unlock()
                }
            } else {
                lock.unlock()
            }
        }
    }

    /**
     * If the item is already next or pending, only changing and changed events fire; otherwise the
     * playlist is edited around the current index, or, without a usable playlist, the item becomes
     * current at position 0.
     */
    override fun setNext(
        playerItem: PlayerItem,
        unlockListener: (() -> Unit)?
    ) {
        taskHelper.execute { lock ->
            logD("OPC_2") {
                "setNext(1/2): (pendingNextPlayerItem == playerItem) = ${pendingNextPlayerItem == playerItem}; tag = ${playerItem.tag}"
            }
            if (nextPlayerItem == playerItem || pendingNextPlayerItem == playerItem) {
                _playerItemObservable.onNextChanging(playerItem)
                lock.unlockThen(unlockListener)
                _playerItemObservable.onNextChanged(playerItem)
                logD("OPC_2") { "setNext(2/2): RETURN; tag = ${playerItem.tag}" }
                return@execute
            }
            pendingNextPlayerItem = playerItem
            val currentIndex = onePlayer.getPlaylistIndex()
            val playlist = onePlayer.x()
            if (playlist != null && !playlist.isEmpty() && currentIndex != null) {
                nextPlayerItem = playerItem
                val source = playerItem.toVideoSource()
                sourceToItem[source] = playerItem
                val lastIndex = playlist.getLastIndex()
                logD("OPC_2") { "setNext(2/2): lastIndex = $lastIndex; tag = ${playerItem.tag}" }
                // Runs when the playlist edit completes: clears the pending item, then posts
                // unlock, the changed event and checkPlayback, so a player that already ended can
                // move on to the new next item.
                val action: () -> Unit = {
                    pendingNextPlayerItem = null
                    lock.taskHelper.post {
                        lock.unlockThen(unlockListener)
                        _playerItemObservable.onNextChanged(playerItem)
                        checkPlayback()
                    }
                }
                _playerItemObservable.onNextChanging(playerItem)
                // With current index 2: if index 3 already holds source, entries from index 4 are
                // removed; with last index 3, index 3 is replaced; with last index 5, removal and
                // add start at index 3; with last index 2, source goes to playlist.g.
                when {
                    playlist.safeGet(currentIndex + 1) == source ->
                        onePlayer.safeRemoveNext(currentIndex + 2, action)
                    lastIndex - currentIndex == 1 ->
                        playlist.safeReplace(currentIndex + 1, source, action)
                    currentIndex < lastIndex ->
                        onePlayer.safeRemoveNextAndAdd(currentIndex + 1, currentIndex + 1, source, action)
                    else ->
                        playlist.g(source, action)
                }
                return@execute
            }
            // No playlist or no current index: the item becomes current at position 0, and
            // unlockListener runs before the changed event.
            _playerItemObservable.onNextChanging(playerItem)
            setCurrentAndUnlock(lock, playerItem, 0L) {
                unlockListener?.invoke()
                _playerItemObservable.onNextChanged(playerItem)
            }
            logD("OPC_2") { "setNext(2/2): currentIndex = $currentIndex; playlist.size = ${playlist?.e()}; RETURN; tag = ${playerItem.tag}" }
        }
    }

    override fun setCurrent(
        playerItem: PlayerItem,
        position: Long,
        unlockListener: (() -> Unit)?
    ) {
        taskHelper.execute { lock ->
            setCurrentAndUnlock(lock, playerItem, position, unlockListener)
        }
    }

    /**
     * Only the stored fields are cleared; the player's playlist is not touched.
     */
    override fun clearNext(invoke: () -> Unit) {
        taskHelper.execute { lock ->
            logD("OPC_2") {
                "clearNext: " +
                        "next = $nextPlayerItem; " +
                        "currentIndex = ${onePlayer.getPlaylistIndex()}; " +
                        "playlist.size = ${onePlayer.A()?.e()}"
            }
            clearNextFields()
            lock.unlockThen(invoke)
        }
    }

    /**
     * With a non-empty playlist, the lock is released and the callback posted from the completion
     * callback of playlist.h; otherwise both happen at once.
     */
    override fun clear(callback: () -> Unit) {
        taskHelper.execute { lock ->
            val playlist = onePlayer.x()
            logD("OPC_2") { "clear: playlist.size = ${playlist?.e()}" }
            clearNextFields()
            if (playlist != null && !playlist.isEmpty()) {
                playlist.h { lock.unlockThenPost(callback) }
            } else {
                lock.unlockThen(callback)
            }
        }
    }

    override fun retryOnError() {
    }

    override fun cleanCache(playerItem: PlayerItem) {

    }

    override fun cleanAllCache() {

    }

    /**
     * A second call returns at once; internal and added state listeners are passed to onePlayer.W
     * before time points are removed.
     */
    fun release() {
        logD("OPC_2") { "release: before isReleased = $isReleased" }
        if (isReleased) return
        isReleased = true
        onePlayer.W(stateListenerRecorder)
        onePlayer.W(timePointsQueueListener)
        onePlayer.W(onePlayerEventController)
        _playbackStateListeners.forEach {
            onePlayer.W(it)
        }
        _playbackStateListeners.clear()
        removeAllTimePoints()
    }

    /**
     * Advances when playback has ended while a next item exists; called after setNext and
     * setCurrent finish.
     */
    private fun checkPlayback() {
        taskHelper.execute { lock ->
            logD("OPC_2") { "checkPlayback: lastState = $currentPlaybackState" }
            if (currentPlaybackState == PlaybackState.ENDED && nextPlayerItem != null) {
                playNextAndUnlock(lock)
            } else {
                lock.unlock()
            }
        }
    }

    /**
     * The caller's lock is released only in the posted block, after the source has been loaded or
     * re-seeked.
     */
    private fun setCurrentAndUnlock(
        lock: TaskLock,
        playerItem: PlayerItem,
        position: Long,
        unlockListener: (() -> Unit)?,
    ) {
        _playerItemObservable.onCurrentChanging(playerItem, position)
        clearRepeatMode()
        logD("OPC_2") {
            "setCurrent: isPaused = $isPause; onePlayer.isPlaying = ${onePlayer.isPlaying}" +
                    "; onePlayer.isPlayWhenReady = ${onePlayer.u()}; position = $position; item = $playerItem"
        }
        val source = playerItem.toVideoSource(preferredVideoType)
        // Sources are compared by the string form of b() through softEquals; on a match the
        // existing source is re-mapped to the new item and only seeked.
        val currentSource = getCurrentSourceItem()
        // the same video is already loaded: only seek instead of reloading it
        if (currentSource != null && source.b().toString().softEquals(currentSource.b().toString())) {
            sourceToItem[currentSource] = playerItem
            onePlayer.b(position)
            if (isPause) {
                onePlayer.pause()
            } else {
                onePlayer.resume()
            }
        } else {
            sourceToItem[source] = playerItem
            onePlayer.O(source, position, isPause)
        }
        // Cleared here because a setCurrent supersedes a pending setNext.
        pendingNextPlayerItem = null
        lock.taskHelper.post {
            lock.unlock()
            unlockListener?.invoke()
            _playerItemObservable.onCurrentChanged(playerItem, position)
            checkPlayback()
        }
    }

    /**
     * Posted, so nextPlayerItem is checked again when the block runs rather than when it is
     * scheduled.
     */
    private fun playNextAndUnlock(lock: TaskLock) {
        taskHelper.post {
            logD("OPC_2") { "playNextAndUnlock: ${formatNullability("next", nextPlayerItem)}" }
            if (nextPlayerItem != null) {
                playNextAndUnlock(lock, RETRY_COUNT)
            } else {
                lock.unlock()
            }
        }
    }

    /**
     * Moves to index current + 1 at position 0, e.g. current 1 and last 2 give o_2(2, 0L); each
     * exception retries, so RETRY_COUNT 10 allows up to 11 attempts, and the lock is always
     * released once.
     */
    fun playNextAndUnlock(lock: TaskLock, retryCount: Int) {
        val currentPlaylistIndex = onePlayer.getPlaylistIndex() ?: Int.MIN_VALUE
        val playlist = onePlayer.A()
        val lastIndex = playlist?.getLastIndex() ?: -1
        logD("OPC_2") { "playNextAndUnlock: retryCount = $retryCount; currentIndex = $currentPlaylistIndex; lastIndex = $lastIndex; playlist.size = ${playlist?.e()}" }
        if (currentPlaylistIndex < lastIndex) {
            try {
                onePlayer.M(xj0.o_2(currentPlaylistIndex + 1, 0L))
                lock.unlock()
                return
            } catch (e: Exception) {
                logE("OPC_2", e) { "playNextAndUnlock: error. retryCount = $retryCount" }
                if (retryCount > 0) {
                    playNextAndUnlock(lock, retryCount - 1)
                    return
                }
            }
        }
        lock.unlock()
    }

    /**
     * A time point waiting in timePointsQueue until time points can be added.
     */
    class PostTimePoint(val time: Long, val tag: Any)

    companion object {
        /**
         * Number of retries after the first failed move to the next item.
         */
        const val RETRY_COUNT = 10
    }
}
