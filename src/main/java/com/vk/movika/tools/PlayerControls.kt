/*
 * Declares what a player overlay must provide: a root view, four observables for graph-open,
 * visibility, settings-click and seeking events, read-only state queries, and commands for the
 * graph, controls, loading and error layers. Implementations hold the state behind the queries.
 * Only setIsPlaying has a body here.
 */
package com.vk.movika.tools

import android.view.View
import com.vk.movika.sdk.base.ui.observable.AbstractObservable
import com.vk.movika.tools.controls.seekbar.HideLock
import com.vk.movika.tools.controls.seekbar.OnClickListener
import com.vk.movika.tools.controls.seekbar.SeekBarUI
import com.vk.movika.tools.controls.seekbar.SeekingStateListener
import com.vk.movika.tools.graph.GraphOpenStateListener

/**
 * Contract for the player's overlay controls. Listeners register through the AbstractObservable
 * observables.
 */
interface PlayerControls {

    val view: View
    val graphOpenStateObservable: AbstractObservable<GraphOpenStateListener>
    val controlsVisibilityStateObservable: AbstractObservable<ControlsVisibilityStateListener>
    val settingsClickObservable: AbstractObservable<OnClickListener>
    val seekingStateObservable: AbstractObservable<SeekingStateListener>

    var controlsHorizontalPaddingPx: Int

    val isGraphOpened: Boolean
    val isControlsVisible: Boolean
    val seekBarUI: SeekBarUI
    val isLoadingVisible: Boolean
    val isErrorVisible: Boolean
    val isSeekControlsEnabled: Boolean

    fun onBackPressed(animClose: Boolean = true): Boolean
    fun enableSeekControls()
    fun disableSeekControls()

    fun setIsPaused(isPaused: Boolean)
    /**
     * Maps playing onto paused by negation, so setIsPlaying(true) calls setIsPaused(false).
     */
    fun setIsPlaying(isPlaying: Boolean) = setIsPaused(!isPlaying)

    fun addTopBarView(view: View)
    fun addBottomBarView(view: View)
    fun openGraph()
    fun closeGraph(animate: Boolean = true)
    fun showControls()
    /**
     * Defaults differ: closeGraph animates unless told otherwise, while hideControls does not
     * animate by default.
     */
    fun hideControls(animate: Boolean = false): Boolean
    fun showLoading()
    fun hideLoading()
    fun showError()
    fun hideError()

    fun lockHide(): HideLock

    /**
     * Callback type for controlsVisibilityStateObservable; VisibilityChangeNotifier calls it with
     * a fixed flag.
     */
    interface ControlsVisibilityStateListener {
        fun onVisibilityChange(visible: Boolean)
    }
}
