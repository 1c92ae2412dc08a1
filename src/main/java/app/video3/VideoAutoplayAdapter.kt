/*
 * Bridges an AutoPlayController to a plain callback: attach registers this adapter as listener and
 * stores the callback, detach unregisters and clears both, and each first-frame event runs the
 * stored callback.
 */
package app.video3

import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayListener

class VideoAutoplayAdapter : AutoPlayListener {
    private var player: AutoPlayController? = null
    private var firstFrameCallback: (() -> Unit)? = null

    fun attach(player: AutoPlayController?, callback: () -> Unit) {
        this.player = player
        this.player?.addListener(this)
        this.firstFrameCallback = callback
    }

    fun detach() {
        player?.removeListener(this)
        player = null
        firstFrameCallback = null
    }

    override fun onFirstFrameRendered(videoAutoPlay: AutoPlayController) {
        // Read once into a local so the null check and the call see the same value.
        val callback = firstFrameCallback
        callback?.invoke()
    }
}
