package com.vk.dratavan.pip

/**
 * Where the picture-in-picture window of a video stands, as the pip screen reports it.
 */
object VideoPipStateHolder {

    enum class State { NONE, SCHEDULED_TO_OPEN, OPENED, DRAWN, DESTROYING }

    @Volatile
    private var state: State = State.NONE

    val instance: VideoPipStateHolder
        get() = this

    /** A pip window is open: opened or already drawn. */
    val isPipActive: Boolean
        get() = state == State.OPENED || state == State.DRAWN

    fun state(): State = state

    fun onStateChanged(state: State) {
        this.state = state
    }
}
