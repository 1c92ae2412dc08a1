/*
 * Turns every lifecycle event of one bound AutoPlayController into a single argumentless callback.
 * bind registers this object on the player, and unbind removes it and clears both references.
 */
package video.autoplay

import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayListener

/**
 * Обработчик коллбэков автоплей-плеера: при событиях привязанного плеера вызывает переданный коллбэк
 */
class AutoplayCallbackListener : AutoPlayListener {

    private var player: AutoPlayController? = null
    private var callback: (() -> Unit)? = null

    /**
     * Calling bind again without unbind leaves the earlier player still holding this listener. A
     * null player stores the callback but registers nothing.
     */
    fun bind(player: AutoPlayController?, callback: (() -> Unit)?) {
        this.player = player
        this.callback = callback
        player?.addListener(this)
    }

    fun unbind() {
        player?.removeListener(this)
        this.player = null
        callback = null
    }

    override fun onPrepared(controller: AutoPlayController) { callback?.invoke() }

    override fun onPaused(controller: AutoPlayController) { callback?.invoke() }

    override fun onCompleted(controller: AutoPlayController) { callback?.invoke() }

    /**
     * The state value is ignored, so the callback cannot tell the four events apart.
     */
    override fun onStateChanged(controller: AutoPlayController, state: Int) { callback?.invoke() }

}
