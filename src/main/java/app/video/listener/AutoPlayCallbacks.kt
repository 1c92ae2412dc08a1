/*
 * Forwards every player and ad event to one no-argument callback, so the receiver learns only that
 * something changed, not what. bind stores the player and callback and registers this listener on
 * the player. unbind removes the listener and clears both, after which events invoke nothing.
 */
package app.video.listener

import app.videoad.AdBannerUiState
import app.videoad.AdBannerView
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayListener

class AutoPlayCallbacks : AutoPlayListener {

    private var onChange: (() -> Unit)? = null
    private var player: AutoPlayController? = null

    /**
     * With a null player nothing is registered, but the callback is still stored.
     */
    fun bind(player: AutoPlayController?, onChange: () -> Unit) {
        this.player = player
        this.onChange = onChange
        player?.addListener(this)
    }

    fun unbind() {
        this.player?.removeListener(this)
        this.player = null
        this.onChange = null
    }

    override fun onLoading(player: AutoPlayController) {
        onChange?.invoke()
    }

    override fun onReady(player: AutoPlayController) {
        onChange?.invoke()
    }

    /**
     * The error codes are dropped; the callback receives no detail about the failure.
     */
    override fun onError(player: AutoPlayController, what: Int, extra: Int) {
        onChange?.invoke()
    }

    override fun onPlay(player: AutoPlayController) {
        onChange?.invoke()
    }

    override fun onPause(player: AutoPlayController) {
        onChange?.invoke()
    }

    override fun onComplete(player: AutoPlayController) {
        onChange?.invoke()
    }

    override fun onAdShow(banner: AdBannerView, ap: AdBannerUiState) {
        onChange?.invoke()
    }

    override fun onAdEnd() {
        onChange?.invoke()
    }

    override fun onAdProgress(banner: AdBannerView, ap: AdBannerUiState) {
        onChange?.invoke()
    }
}
