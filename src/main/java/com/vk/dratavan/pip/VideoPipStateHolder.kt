package com.vk.dratavan.pip

import com.vk.dratavan.autoplay.AutoPlayController

/**
 * Where the picture-in-picture window of a video stands, as the pip screen reports it.
 */
object VideoPipStateHolder {

    /** What the pip screen posts on the event bus: a new state, or a return to the default one. */
    interface PipEvent

    enum class State : PipEvent { NONE, SCHEDULED_TO_OPEN, OPENED, DRAWN, DESTROYING }

    object DefaultState : PipEvent

    @Volatile
    private var state: State = State.NONE

    val instance: VideoPipStateHolder
        get() = this

    /** A pip window is open: opened or already drawn. */
    val isPipActive: Boolean
        get() = state == State.OPENED || state == State.DRAWN

    /** A pip window is on screen, as [isPipActive]. */
    val isPipShown: Boolean
        get() = isPipActive

    fun state(): State = state

    /** The autoplay shown in the pip window, null when none is. */
    @Volatile
    private var autoplay: AutoPlayController? = null

    fun setAutoplay(autoplay: AutoPlayController?) {
        this.autoplay = autoplay
    }

    /** Pip can be entered where the device supports it and no pip window is open or opening. */
    fun canEnterPip(): Boolean = state == State.NONE && PipSupportChecker()

    fun onStateChanged(state: State) {
        this.state = state
    }
}
