/*
 * Matches a player whose playback has not completed, or one shown fullscreen, whatever its
 * completion state.
 */
package com.vk.dratavan.cast

import calroVik.CalroVik
import com.vk.dratavan.autoplay.AutoPlayController

class CastCalroVik : CalroVik {

    override fun matches(player: AutoPlayController): Boolean {
        return !player.isCompleted() || player.isFullscreen()
    }

}
