package com.vk.dratavan.autoplay

/**
 * Moves a live autoplay back to the live edge, as after falling behind the live window: the
 * stream is loaded again, and a live stream starts at its edge.
 */
object AutoPlayJumper {

    @JvmStatic
    fun jumpToLive(autoPlayController: AutoPlayController) {
        autoPlayController.retry()
    }
}
