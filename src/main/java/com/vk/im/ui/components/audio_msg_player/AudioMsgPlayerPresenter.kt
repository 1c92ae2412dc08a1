/*
 * Hosts the audio message player screen. onCreateView builds an AudioMsgPlayerView wired to a
 * ControlsListener, keeps it, and fills it at once from a PlayerState snapshot. updateView copies
 * title, playing flag, progress, remaining time and speed into the view. onStop stops playback,
 * disposes the lifecycle bag and cancels the external subscription. onDestroyView drops the view,
 * so later updates do nothing until a new view is created.
 */
package com.vk.im.ui.components.audio_msg_player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import app.audio.msg.AudioMsgSource
import com.vk.audiomsg.player.Speed
import com.vk.im.ui.themes.ThemeHolder
import app.dispatch2.BaseFragment2
import app.util.DialogsArguments
import tasks.Cancelable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import host.ComponentHost
import playback.PlaybackListener

class AudioMsgPlayerPresenter(
    dialogsArguments: DialogsArguments?,
    private val host: ComponentHost,
    private val source: AudioMsgSource,
    private var defaults: Defaults = Defaults.get(),
    private val theme: ThemeHolder = ThemeHolder()
) : BaseFragment2() {

    /**
     * An empty interface; get() returns one shared anonymous instance, so every presenter built
     * without this argument receives the same object.
     */
    interface Defaults {
        companion object {
            private val default = object : Defaults {}
            fun get(): Defaults = default
        }
    }

    /**
     * Runs at construction, before state, subscriptions and lifecycleBag below are initialised,
     * because Kotlin runs property initializers and init blocks in declaration order.
     */
    init {
        this.host.attach()
    }

    private val state = PlayerState()
    private val subscriptions = PlayerStore()
    /**
     * Cleared by unbindLifecycle and disposed in onStop; after dispose, any disposable added later
     * is disposed immediately.
     */
    private val lifecycleBag = CompositeDisposable()
    var view: AudioMsgPlayerView? = null

    var subscription: Cancelable? = null
    fun release() {
        throw NullPointerException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        stub: ViewStub?,
        bundle: Bundle?
    ): View {
        val view = AudioMsgPlayerView(inflater, group, stub, theme, ControlsListener())
        // Stored before updateView, which returns early while this field is null.
        this.view = view
        updateView()

        return view.root
    }

    inner class PlayerStore : PlaybackListener()

    // Every control except onDismiss fails: the player reference is always null.
    private inner class ControlsListener : AudioMsgPlayerView.PlayerControls {
        override fun onDismiss() {
            release()
        }

        override fun close() {
            throw NullPointerException()
        }

        override fun onSpeedSelected(speed: Speed) {
            throw NullPointerException()
        }

        override fun pause() {
            throw NullPointerException()
        }

        override fun play() {
            throw NullPointerException()
        }
    }

    override fun onStop() {
        stopPlayback()
        lifecycleBag.dispose()
        subscription?.cancel()
    }

    override fun onDestroyView() {
        // Later updateView calls become no-ops until onCreateView builds a new view.
        view = null
    }

    fun updateView() {
        val view = this.view ?: return
        view.setTitle(state.getCurrentTrack()?.title)
        view.setPlaying(state.isPlaying())
        // One progress value drives both the bar and the remaining-time counter; with no current
        // track the duration is null, which hides the counter.
        view.setProgressAndCounter(state.getProgress(), state.getCurrentTrack()?.durationSeconds)
        view.setLoading(false)
        // Passing null hides the speed control in the view.
        if (state.isVisible()) view.setSpeed(state.getSpeed()) else view.setSpeed(null)
    }

    fun stopPlayback() {
        // The started flag lets start and stop act only on a change of state, so repeated calls
        // with the same state do nothing.
        if (started) {
            started = false
            unbindLifecycle()
            throw NullPointerException()
        }
    }

    fun unbindLifecycle() {
        // Unlike the dispose in onStop, clear disposes the current members but leaves the bag
        // usable.
        lifecycleBag.clear()
    }

    var started = false
    fun startPlayback() {
        if (!started) {
            started = true
            throw NullPointerException()
        }
    }
}
