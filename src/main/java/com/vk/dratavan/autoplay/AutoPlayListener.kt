package com.vk.dratavan.autoplay

/**
 * callback interface for player events.
 */
interface AutoPlayListener {
    /**
     * All methods default to no-op, so implementers override only the events they need.
     */
    fun onPrepared(player: AutoPlayController) {}
    fun onPaused(player: AutoPlayController) {}
    fun onCompleted(player: AutoPlayController) {}
    fun onStateChanged(player: AutoPlayController, state: Int) {}
    fun onFirstFrameRendered(player: AutoPlayController) {}
}
