package autoplayfilter

import com.vk.dratavan.autoplay.AutoPlayController

/** Decides whether an autoplay may go on playing. */
interface AutoPlayFilter {
    fun accept(autoPlay: AutoPlayController): Boolean
}
