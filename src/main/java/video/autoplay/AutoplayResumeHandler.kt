package video.autoplay

import com.vk.dratavan.autoplay.AutoPlayController
import playback.PlaybackResumeListener

/**
 * Реализация механизма продолжения проигрывания привязанного плеера
 */
class AutoplayResumeHandler : PlaybackResumeListener {

    // Ссылка на плеер
    private var player: AutoPlayController? = null

    // Непосредственная реализация продолжения проигрывания
    override fun onResume() {
        // A null player makes the check true, but the safe call then does nothing. A ready texture
        // skips the call.
        if (player?.isTextureReady() != true) player?.setAutoPlay(true)    // Продолжаем проигрывание
    }

    fun setPlayer(player: AutoPlayController?) {
        this.player = player
    }

    fun clearPlayer() {
        player = null
    }
}
