/*
 * Lets autoplay run for any player that is not fullscreen, and for a fullscreen player only while
 * its carousel is playing.
 */
package com.vk.dratavan.cast

import autoplayfilter.AutoPlayFilter
import com.vk.dratavan.autoplay.VideoAutoPlayer

class CastAvailabilityFilter : AutoPlayFilter {
    override fun accept(player: VideoAutoPlayer) = !player.isFullscreen || player.isCarouselPlaying
}
