/*
 * Lets autoplay proceed when the controller is not buffering, or whenever casting is enabled even
 * while it buffers.
 */
package com.vk.dratavan.cast

import autoplayfilter.AutoPlayFilter
import com.vk.dratavan.autoplay.AutoPlayController

class CastAutoplayFilter : AutoPlayFilter {
    override fun accept(autoPlay: AutoPlayController): Boolean {
        return autoPlay.isBuffering().not() || autoPlay.isCastingEnabled()
    }
}
