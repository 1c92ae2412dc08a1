/*
 * Drives a seek bar from a playback controller and the interactive player's event streams. While
 * started, a handler re-posts a runnable every updateInterval ms that copies duration, current
 * position and buffered position into the bar and the time UI. Chapter, episode and container
 * listeners cache state and rebuild the region and label markers through updateMisc once a
 * positive duration exists. User drags go through isCanSeek, which refuses positions at or past an
 * incomplete episode and shows a timed error, and every allowed step is forwarded to
 * OnSeekStateListeners. bind swaps the observed components, while start and stop turn the polling
 * loop on and off.
 */
package com.vk.movika.tools.controls.seekbar

import android.os.Handler
import com.vk.movika.sdk.base.InteractiveObservables
import com.vk.movika.sdk.base.InteractivePlayer
import com.vk.movika.sdk.base.listener.OnContainerEndListener
import com.vk.movika.sdk.base.listener.OnContainerStartListener
import com.vk.movika.sdk.base.listener.OnCurrentChapterUpdateListener
import com.vk.movika.sdk.base.listener.OnEpisodeInfoUpdateListener
import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.model.EpisodeInfo
import com.vk.movika.sdk.base.utils.isInteractive
import com.vk.movika.sdk.common.Hook
import com.vk.movika.sdk.player.base.components.PlaybackController
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener

/**
 * SeekBarUI members are delegated to seekBarView and SeekBarMiscUI members to seekBarMiscUI, so
 * enableTimeUI in updateBar is read from the misc UI. handlerProvider is invoked on every post and
 * removal, so a pending update is cancelled only if it returns the same Handler each time.
 */
class SeekBarController(
    val seekBarView: SeekBarView,
    val seekBarMiscUI: SeekBarMiscUI,
    val errorUI: ErrorUI,
    val handlerProvider: () -> Handler,
    val errorTimeout: Long = DEFAULT_ERROR_TIMEOUT,
    val updateInterval: Long = DEFAULT_UPDATE_INTERVAL,
) :
    SeekBarUI by seekBarView,
    SeekBarMiscUI by seekBarMiscUI,
    Hook<SeekBarController.Components> {

    class Components(
        val interactivePlayer: InteractivePlayer?,
        val interactiveObservables: InteractiveObservables,
        val playbackController: PlaybackController
    )

    companion object {
        /**
         * With the default, a refused drag keeps the error visible for 3000 ms.
         */
        const val DEFAULT_ERROR_TIMEOUT = 3000L
        /**
         * 32 ms between polls gives roughly 31 bar refreshes per second.
         */
        const val DEFAULT_UPDATE_INTERVAL = 32L
    }

    /**
     * update() posts this runnable again, so once started it loops until detach removes it.
     */
    private val updateAction = Runnable {
        update()
    }

    /**
     * Set only by start and cleared by stop; updateBar and restartIfNeed do nothing while it is
     * false.
     */
    private var isStarted = false

    private var boundComponents: Components? = null

    private var episodes: List<EpisodeInfo> = listOf()
    private var currentShowingContainerIds: List<String> = listOf()

    private var currentChapter: Chapter? = null

    private val onSeekListenerStateListeners = mutableListOf<OnSeekStateListener>()

    /**
     * Every playback state change refreshes the bar, but markers are rebuilt only on READY.
     */
    private val playbackListener = PlaybackStateListener {
        updateBar()

        if (it == PlaybackStateListener.PlaybackState.READY) {
            updateMisc()
        }
    }

    /**
     * If playback is not yet READY the cached chapter waits, and the playback listener rebuilds
     * the markers when READY arrives.
     */
    private val currentChapterUpdateListener = OnCurrentChapterUpdateListener {
        currentChapter = it

        val playbackState = boundComponents?.takeIf { it.playbackController != null }?.playbackController?.currentPlaybackState

        if (playbackState == PlaybackStateListener.PlaybackState.READY) {
            updateMisc()
        }
    }

    /**
     * The same episode list feeds the labels and the completion check in isCanSeek.
     */
    private val episodeUpdateListener = OnEpisodeInfoUpdateListener {
        episodes = it
        updateMisc()
    }

    /**
     * The id list is re-read from the player on each interactive event rather than patched, and
     * falls back to empty when no player is bound.
     */
    private val containerStartListener = OnContainerStartListener {
        if (it.isInteractive) {
            currentShowingContainerIds = boundComponents
                ?.interactivePlayer
                ?.currentShowingContainers
                ?.filter { it.isInteractive }
                ?.map { it.id }
                ?: listOf()
        }
    }

    private val containerEndListener = OnContainerEndListener {
        if (it.isInteractive) {
            currentShowingContainerIds = boundComponents
                ?.interactivePlayer
                ?.currentShowingContainers
                ?.filter { it.isInteractive }
                ?.map { it.id }
                ?: listOf()
            // Only the end of an interactive container triggers a marker rebuild; its start does
            // not.
            updateMisc()
        }
    }

    init {
        seekBarView.addOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onMaxSeekReached(position: Long) {
                super.onMaxSeekReached(position)
            }

            override fun onMinSeekReached(position: Long) {
                super.onMinSeekReached(position)
            }

            override fun onStartTrackingTouch(
                seekBar: SeekBar,
                position: Long
            ): Boolean {
                // A refused touch returns false and leaves both the mode and the listeners
                // untouched.
                val result = isCanSeek(position)

                if (result) {
                    seekBarMiscUI.mode = SeekBarMiscUI.Mode.SEEK
                }

                if (result) {
                    // Iterating a copy lets a listener add or remove listeners during the callback
                    // without a concurrent modification error.
                    onSeekListenerStateListeners.toList().forEach {
                        it.onStart(position)
                    }
                }

                return result
            }

            override fun onStopTrackingTouch(
                seekBar: SeekBar,
                position: Long,
                innerPosition: Long
            ): Boolean {
                // Leaves seek mode, moves the player to the release position, hides any error, and
                // then reports isCanSeek for that position.
                seekBarMiscUI.mode = SeekBarMiscUI.Mode.COMMON
                boundComponents?.interactivePlayer?.seek(position, true)
                showSeekError(false)
                val result = isCanSeek(position)
                onSeekListenerStateListeners.toList().forEach {
                    it.onEnd(position)
                }
                return result
            }

            override fun onCurrentChanged(
                seekBar: SeekBar,
                position: Long,
                fromUser: Boolean
            ): Boolean {
                // Changes made from code, such as updateBar setting current, are always forwarded;
                // only user drags are checked, and a refused drag shows the error.
                var result = true

                if (fromUser) {
                    result = isCanSeek(position)
                    if (!result) {
                        showSeekError(true)
                    }
                }

                if (result) {
                    onSeekListenerStateListeners.toList().forEach {
                        it.onSeek(position, fromUser)
                    }
                }

                return result
            }

            override fun onTouchUp(seekBar: SeekBar, position: Long, innerPosition: Long): Boolean {
                return super.onTouchUp(seekBar, position, innerPosition)
            }
        })
    }

    /**
     * detach first stops polling and drops the playback listener from the old components, and the
     * old observables are released before the new ones are attached. Passing null leaves
     * everything unbound, and polling resumes only if start was called earlier.
     */
    override fun bind(components: Components?) {
        detach()

        boundComponents?.interactiveObservables?.releaseInteractiveObservables()
        boundComponents?.playbackController?.releasePlaybackController()
        this.boundComponents = components

        if (components != null) {
            components.interactiveObservables.bindInteractiveObservables()
            components.playbackController?.bindPlaybackController()

            restartIfNeed()
        }
    }

    override fun unbind() {
        super.unbind()
    }

    fun start() {
        // Clearing any pending runnable and listener first means repeated start calls never run
        // two loops or register the listener twice.
        detach()

        isStarted = true

        boundComponents
            ?.playbackController
            ?.let {
                it.bindPlaybackController()
            }

        update()
    }

    fun stop() {
        detach()
        isStarted = false
        boundComponents
            ?.playbackController
            ?.releasePlaybackController()
    }

    fun addOnSeekStateListener(listener: OnSeekStateListener) {
        onSeekListenerStateListeners.add(listener)
    }

    fun removeOnSeekStateListener(listener: OnSeekStateListener) {
        onSeekListenerStateListeners.remove(listener)
    }

    private fun restartIfNeed() {
        if (isStarted) {
            update()
        }
    }

    private fun detach() {
        boundComponents
            ?.playbackController
            ?.releasePlaybackController()
        handlerProvider.invoke().removeCallbacks(updateAction)
    }

    /**
     * Draws one frame and schedules the next, which forms the polling loop.
     */
    private fun update() {
        updateBar()
        handlerProvider.invoke().postDelayed(updateAction, updateInterval)
    }

    private fun updateBar() {
        if (!isStarted) return

        // A null, zero or negative duration skips the frame, so the bar is never given a maximum
        // of 0.
        val duration = boundComponents
            ?.playbackController
            ?.duration
            ?.takeIf { it > 0 }
            ?: return

        seekBarView.apply {
            maxCurrent = duration
            current = boundComponents?.playbackController?.currentTimePosition ?: 0
            second = boundComponents?.playbackController?.bufferedPosition ?: 0
        }

        if (enableTimeUI) {
            seekBarMiscUI.time = boundComponents?.playbackController?.currentTimePosition ?: 0

            seekBarMiscUI.duration = duration
        }
    }

    /**
     * Without a positive duration or a current chapter, every point and label is cleared so no
     * stale markers stay visible.
     */
    private fun updateMisc() {
        val playbackController = boundComponents?.playbackController ?: return
        val duration = playbackController
            .duration
            ?.takeIf { it > 0 }

        if (duration == null) {
            removeMisc()
            return
        }

        val currentChapter = currentChapter ?: run {
            removeMisc()
            return
        }

        setRegions(seekBarView, currentChapter, duration)

        setLabels(seekBarMiscUI, episodes, duration)
    }

    // Seeking is allowed only when every episode starting at or before the position is completed.
    private fun isCanSeek(position: Long): Boolean {
        // For example, with no components this is false, and with no episodes it is true. With
        // episodes starting at 0 (completed) and 60000 (not completed), position 30000 is allowed
        // and 90000 is refused.
        boundComponents ?: return false

        val incompleteFound = episodes
            .filter {
                it.episode.startTime <= position
            }
            .any {
                !it.isCompleted
            }

        if (incompleteFound) {
            return false
        }

        return true
    }

    private fun removeMisc() {
        seekBarView.removeAllPoints()
        seekBarMiscUI.removeAllLabels()
    }

    private fun showSeekError(show: Boolean) {
        if (show) {
            errorUI.show(errorTimeout)
        } else {
            errorUI.hide()
        }
    }

    /**
     * Both pairs add and remove the same listener instances, so a release must target the same
     * object that was bound.
     */
    private fun InteractiveObservables.bindInteractiveObservables() {
        currentChapterUpdateObservable.addListener(currentChapterUpdateListener)
        episodeInfoUpdateObservable.addListener(episodeUpdateListener)
        containerStartObservable.addListener(containerStartListener)
        containerEndObservable.addListener(containerEndListener)
    }

    private fun InteractiveObservables.releaseInteractiveObservables() {
        currentChapterUpdateObservable.removeListener(currentChapterUpdateListener)
        episodeInfoUpdateObservable.removeListener(episodeUpdateListener)
        containerStartObservable.removeListener(containerStartListener)
        containerEndObservable.removeListener(containerEndListener)
    }

    private fun PlaybackController.bindPlaybackController() {
        this@bindPlaybackController.addPlaybackStateListener(playbackListener)
    }

    private fun PlaybackController.releasePlaybackController() {
        this@releasePlaybackController.removePlaybackStateListener(playbackListener)
    }

    /**
     * onStart fires only for an allowed touch, onSeek for each allowed position change, and onEnd
     * on every release, even when the release position is refused.
     */
    interface OnSeekStateListener {
        fun onStart(position: Long)
        fun onSeek(position: Long, fromUser: Boolean)
        fun onEnd(position: Long)
    }
}
