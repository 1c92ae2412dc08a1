package autoplay

import com.vk.dratavan.autoplay.AutoPlayController

/**
 * Asks the owner of an auto play to release it (its player and its notification).
 */
interface ReleaseRequestController {

    fun interface ReleaseRequestListener {
        fun onReleaseRequest(autoPlay: AutoPlayController)
    }
}
