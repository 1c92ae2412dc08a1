/*
 * Base class for a group of control views that an interactive player attaches to and detaches from
 * a parent view group. attach, detach and removeView each post their work to a main-thread
 * Handler, so the work runs later on the main thread in call order, whichever thread calls them.
 * State flags record that a container is attached once and detached once, and whether its view was
 * removed; a detached container cannot be attached again. Subclasses provide view and controlViews
 * and react in onAttach and onDetach, while the playback callbacks keep the latest pause and
 * playback state.
 */
package com.vk.movika.sdk.android.defaultplayer.container

import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.vk.movika.sdk.android.defaultplayer.control.ControlView
import com.vk.movika.sdk.base.interactive.InteractiveLifecycleListener
import com.vk.movika.sdk.player.base.listener.PlaybackStateListener
import com.vk.movika.sdk.utils.logD

abstract class ControlContainer(
    val enableFocus: Boolean,
) : InteractiveLifecycleListener {

    private val handler = Handler(Looper.getMainLooper())

    var isAttached = false
        private set

    var isDetached = false
        private set

    var isViewRemoved = false
        private set

    protected var parentView: ViewGroup? = null

    private var playbackState = PlaybackStateListener.PlaybackState.READY

    /**
     * When false, detach leaves the view in its parent, and only removeView takes it out.
     */
    open var autoRemoveView: Boolean = true

    private var paused = false

    private inline fun postAction(crossinline action: () -> Unit) {
        handler.post { action() }
    }

    /**
     * The require check runs inside the posted action, so attaching after detach throws on the
     * main thread rather than at the caller; a second attach is ignored.
     */
    fun attach(parentView: ViewGroup) {
        postAction {
            logD { "attach" }
            require(!isDetached) { "Can not attach detached view" }
            if (isAttached) {
                return@postAction
            }

            isAttached = true
            this.parentView = parentView
            view?.let {
                parentView.addView(it)
            }

            isViewRemoved = false
            onAttach()
        }
    }

    fun detach() {
        postAction {
            logD { "detach" }
            if (isDetached) {
                return@postAction
            }
            if (autoRemoveView) {
                // removeView posts another action, so the view leaves its parent only after
                // onDetach below has run.
                removeView()
            }
            isDetached = true
            onDetach()
        }
    }

    override fun onPause(timeMs: Long) {
        paused = true
    }

    override fun onPlay(timeMs: Long) {
        paused = false
    }

    override fun onPlaybackState(timeMs: Long, playbackState: PlaybackStateListener.PlaybackState) {
        this.playbackState = playbackState
    }

    override fun onAttach() {
        // no-op
    }

    override fun onDetach() {
        // no-op
    }

    /**
     * Destroying simply detaches; repeated calls do nothing extra because detach returns early
     * once detached.
     */
    override fun onDestroy() {
        detach()
    }

    open fun getState(): Parcelable? = null

    open val view: View?
        get() = null

    abstract val controlViews: List<ControlView>

    /**
     * Besides removing the view, this discards every action still queued on the handler, so any
     * attach or detach still waiting in the queue when this runs is dropped.
     */
    fun removeView() {
        postAction {
            isViewRemoved = true
            parentView?.let { parent ->
                view?.let { view ->
                    parent.removeView(view)
                }
                parentView = null
            }
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Runs immediately rather than being posted. It looks only at direct children, leaves focus
     * alone when one of them already has it, and otherwise focuses the first child; a view that is
     * not a ViewGroup yields no children, so nothing happens.
     */
    fun requestDefaultFocus() {
        if (enableFocus) {
            (this.view as? ViewGroup)
                ?.children
                ?.toList().orEmpty()
                .also { views ->
                    if (views.any { it.isFocused }) return
                    views.firstOrNull()?.requestFocus()
                }
        }
    }

    companion object {
        const val LOG_TAG = "InteractiveView"
    }
}
