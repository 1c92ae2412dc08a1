package recommendedowners

import com.vk.dratavan.live.base.LiveStatNew
import com.vk.dto.video.VideoOwner

/** The presenter of a live stream's recommended owners, as its view and adapter drive it. */
interface RecommendedPresenter {

    fun setLiveStat(stat: LiveStatNew)

    fun start()

    fun onOpened()

    fun onClosed()

    fun pause()

    fun resume()

    fun release()

    /** [fromScroll] when the owner was reached by scrolling the list rather than by a tap. */
    fun onOwnerClick(owner: VideoOwner, fromScroll: Boolean)
}
