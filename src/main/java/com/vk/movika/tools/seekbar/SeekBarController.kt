/*
 * Keeps a seek bar and its extra UI in step with an interactive player, and lets the user seek
 * only past completed interactive containers. Player observers store the current chapter, the
 * history and the ids of the containers on screen. A playback listener and a handler loop that
 * reposts itself push duration, position and buffered position into the bar while started. Groups
 * of interactive containers from the chapter become region points and labels, marked Completed
 * when any container in the group is in the completed set. Call start() to begin updating and
 * stop() to end it.
 */
package com.vk.movika.tools.seekbar

import android.os.Handler
import com.vk.movika.sdk.base.InteractivePlayer
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.listener.OnHistoryChangeListener
import com.vk.movika.sdk.base.listener.OnInteractiveEndListener
import com.vk.movika.sdk.base.listener.OnInteractiveStartListener
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.Container
import com.vk.movika.sdk.base.model.History
import com.vk.movika.sdk.base.utils.interactiveContainers
import com.vk.movika.sdk.base.utils.interactiveContainersSequence
import com.vk.movika.sdk.base.utils.intersection
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.player.base.components.PlaybackController
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.tools.Point2

/**
 * The SeekBarUI and SeekBarMiscUI members of this class are forwarded to the passed seekBarView
 * and seekBarMiscUI.
 */
class SeekBarController(
    val interactivePlayer: InteractivePlayer,
    val playbackController: PlaybackController,
    val seekBarView: SeekBarView,
    val seekBarMiscUI: SeekBarMiscUI,
    val errorUI: ErrorUI,
    val handlerProvider: () -> Handler,
    val errorTimeout: Long = DEFAULT_ERROR_TIMEOUT,
    val updateInterval: Long = DEFAULT_UPDATE_INTERVAL
) : SeekBarUI by seekBarView, SeekBarMiscUI by seekBarMiscUI {

    companion object {
        const val DEFAULT_ERROR_TIMEOUT = 3000L
        /**
         * Delay in milliseconds between bar refreshes while started.
         */
        const val DEFAULT_UPDATE_INTERVAL = 32L
    }

    /**
     * Set by start() and cleared by stop(); while false, updateBar does nothing.
     */
    private var isStarted: Boolean = false

    /**
     * A single Runnable instance, so that removeCallbacks in detach cancels the exact task that
     * update posted.
     */
    private val updateAction = Runnable { update() }

    private var currentChapter: Chapter? = null
    private var currentHistory: History? = null

    /**
     * Read by isCanSeek and updateLabels, and rebuilt by each history change.
     */
    private var completedContainersIds: Set<String> = setOf()
    private var currentShowingContainerIds: List<String> =  listOf()

    private val onSeekListenerStateListeners: MutableList<OnSeekStateListener> = mutableListOf()

    /**
     * Every state change refreshes the bar, but regions and labels are rebuilt only on READY.
     */
    private val playbackListener = PlaybackStateListener { state ->
        updateBar()
        if (state == PlaybackStateListener.PlaybackState.READY) updateMisc()
    }

    init {
        // Storing the chapter does not redraw regions; that waits for the next READY state or
        // interactive end.
        interactivePlayer.currentChapterUpdateObservable.addObserver(
            OnCurrentChapterUpdateListener { chapter -> currentChapter = chapter }
        )
        interactivePlayer.historyChangeObservable.addObserver(
            OnHistoryChangeListener { history -> setCurrentHistory(history) }
        )
        interactivePlayer.interactiveStartObservable.addObserver(OnInteractiveStartListener {
            this.currentShowingContainerIds = interactivePlayer.currentShowingContainers.orEmpty().map { it.id }
        })
        // Unlike interactive start, the end also rebuilds regions and labels.
        interactivePlayer.interactiveEndObservable.addObserver(OnInteractiveEndListener {
            this.currentShowingContainerIds = interactivePlayer.currentShowingContainers.orEmpty().map { it.id }

            updateMisc()
        })

        seekBarView.addOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onCurrentChanged(seekBar: SeekBar, current: Long, fromUser: Boolean): Boolean {
                // Changes not made by the user always pass. For user changes, takeIf yields null
                // and the result of isCanSeek is used; a refusal shows the error.
                val isCanSeek = true
                    .takeIf { !fromUser }
                    ?: isCanSeek(current)
                        .also { isCanSeek -> if (!isCanSeek) showSeekError(true) }

                // A copy of the list is iterated, so a listener can remove itself during dispatch.
                if (isCanSeek) onSeekListenerStateListeners.toList().forEach { it.onSeek(current, fromUser) }

                return isCanSeek
            }

            override fun onStartTrackingTouch(seekBar: SeekBar, current: Long): Boolean {
                // The misc UI switches to SEEK mode only when the touched position may be sought.
                val isCanSeek = isCanSeek(current)
                    .also { isCanSeek ->  if (isCanSeek) seekBarMiscUI.mode = SeekBarMiscUI.Mode.SEEK }

                if (isCanSeek) onSeekListenerStateListeners.toList().forEach { it.onStart(current) }

                return isCanSeek
            }

            override fun onStopTrackingTouch(seekBar: SeekBar, current: Long): Boolean {
                // The seek to current and the hiding of the error happen whatever isCanSeek
                // returns, and onEnd also reaches listeners in every case.
                seekBarMiscUI.mode = SeekBarMiscUI.Mode.COMMON

                interactivePlayer.seek(current, true)
                showSeekError(false)

                return isCanSeek(current).also { _ ->
                    onSeekListenerStateListeners.toList()
                        .forEach { it.onEnd(current) }
                }
            }
        })
    }

    /**
     * start() calls this first, so a repeated start neither adds the listener twice nor runs two
     * update loops.
     */
    private fun detach() {
        playbackController.removePlaybackStateListener(playbackListener)
        handlerProvider().removeCallbacks(updateAction)
    }

    /**
     * Completed ids from all sessions are merged into one set; a null history gives an empty set.
     */
    private fun setCurrentHistory(currentHistory: History?) {
        this.currentHistory = currentHistory
        // Only interactive containers count as completed; without a manifest every id is kept
        this.completedContainersIds = currentHistory
            ?.sessions
            ?.map { it.completedContainerIds }
            ?.flatten()
            ?.filter { id ->
                interactivePlayer.currentManifest
                    ?.let { manifest -> manifest.findContainerById(id)?.isInteractive ?: false }
                    ?: true
            }
            ?.toSet()
            ?: setOf()
    }

    private fun showSeekError(visible: Boolean) {
        errorUI.apply {
            if (visible) {
                show(errorTimeout)
            } else {
                hide()
            }
        }
    }

    /**
     * Each call posts itself again after updateInterval, making a loop that only detach ends.
     */
    private fun update() {
        updateBar()

        handlerProvider().postDelayed(updateAction, updateInterval)
    }

    private fun updateBar() {
        // Stops refreshes that arrive while the controller is not started.
        if (!isStarted) return

        // A missing or zero duration leaves the bar and the time readout unchanged.
        playbackController.duration
            ?.takeIf { it > 0L }
            ?.let { duration ->
                seekBarView.maxCurrent = duration
                seekBarView.current = playbackController.currentTimePosition
                seekBarView.second = playbackController.bufferedPosition

                seekBarMiscUI.time = playbackController.currentTimePosition
                seekBarMiscUI.duration = duration
            }
    }

    private fun updateLabels(intersectChapters: List<List<Container>>, duration: Long) {
        seekBarMiscUI.removeAllLabels()

        // Each group gets one label at the midpoint of its span, for example start 10000 and end
        // 20000 give position 15000.
        intersectChapters.forEach { group ->
            val start = group.minByOrNull { it.startTime }?.startTime ?: 0L
            // A container with no endTime counts as running to duration, so it wins the max, and
            // the null endTime then falls back to duration.
            val end = group.maxByOrNull { it.endTime ?: duration }?.endTime ?: duration
            val containerIds = group.map { it.id }.toSet()
            val position = start + (end - start) / 2

            // One completed container is enough to mark the whole group Completed.
            val isCompleted = completedContainersIds.any { it in containerIds }

            seekBarMiscUI.setLabel(
                position,
                if (isCompleted) SeekBarMiscUI.Label.Completed else SeekBarMiscUI.Label.New
            )
        }
    }

    private fun updateMisc() {
        // Without a positive duration, all points and labels are cleared and nothing is redrawn.
        val duration = playbackController.duration
            ?.takeIf { it > 0L }
            ?: run {
                seekBarView.removeAllPoints()
                seekBarMiscUI.removeAllLabels()

                return
            }

        // With no current chapter the list of groups is empty, so the old points and labels are
        // only removed.
        val intersectChapters = currentChapter
            ?.interactiveContainersSequence
            ?.intersection(duration)
            ?: emptyList()

        updateRegions(intersectChapters, duration)
        updateLabels(intersectChapters, duration)
    }

    private fun updateRegions(intersectChapters: List<List<Container>>, duration: Long) {
        seekBarView.removeAllPoints()
        // Each group contributes its start and end as two points, using the same span rule as
        // updateLabels.
        intersectChapters
            .flatMap { group ->
                val start = group.minByOrNull { it.startTime }?.startTime ?: 0L
                val end = group.maxByOrNull { it.endTime ?: duration }?.endTime ?: duration

                listOf(Point2(start), Point2(end))
            }
            .toSet()
            .let { seekBarView.addPoints(it) }
    }

    fun addOnSeekStateListener(listener: OnSeekStateListener) {
        onSeekListenerStateListeners.add(listener)
    }

    fun removeOnSeekStateListener(listener: OnSeekStateListener) {
        onSeekListenerStateListeners.remove(listener)
    }

    /**
     * Resets any earlier state, registers the playback listener and starts the refresh loop right
     * away.
     */
    fun start() {
        detach()

        this.isStarted = true

        playbackController.addPlaybackStateListener(playbackListener)

        update()
    }

    /**
     * Stops the loop and the playback listener; the seek bar listener and the player observers
     * stay attached.
     */
    fun stop() {
        detach()

        this.isStarted = false
    }

    // Seeking is allowed only when every interactive container starting before the position is completed
    private fun isCanSeek(position: Long): Boolean {
        // With no current chapter, no seek is allowed.
        val list = (currentChapter ?: return false)
            .interactiveContainers

        // Example: interactive containers start at 5000 and 30000, and position is 20000. Only the
        // first is checked, and if none start by the position the seek is allowed.
        return list
            .filter { it.startTime <= position }
            .map { it.id }
            .ifEmpty { return true }
            .all(completedContainersIds::contains)
    }

    /**
     * Gets calls from the seek bar listener above: onStart and onSeek only for positions that may
     * be sought, and onEnd on every release.
     */
    interface OnSeekStateListener {
        fun onStart(position: Long)
        fun onSeek(position: Long, fromUser: Boolean)
        fun onEnd(position: Long)
    }
}
