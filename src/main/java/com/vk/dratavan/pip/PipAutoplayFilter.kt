/*
 * Returns false only when autoplay is enabled, pip is showing, and the given controller is the
 * very instance held for pip; otherwise returns true.
 */
package com.vk.dratavan.pip

import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlaySettings

import filter.AutoPlayFilter

class PipAutoplayFilter(
    private val autoplayController: AutoPlaySettings
) : AutoPlayFilter {

    override fun isNotPipVideo(playerController: AutoPlayController?): Boolean {
        return !(autoplayController.isAutoPlay() && VideoPipStateHolder.getPipAutoPlay() === playerController && VideoPipStateHolder.isInPip())
    }
}
