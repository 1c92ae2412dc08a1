package autoplay

import adplayer.AdPlayerConfig
import com.vk.dto.common.VideoFile
import com.vk.dratavan.api.ui.VideoTextureView

/**
 * Read-only view of one autoplay player's state, without exposing its controller.
 */
interface AutoPlayState {
    val duration: Long
    val isPlayable: Boolean
    val position: Long
    val textureView: VideoTextureView?
    val isPip: Boolean
    val videoFile: VideoFile
    val isEligible: Boolean

    /** What this video's ad player is set up with: the view the ad is drawn over. */
    fun getPlayerConfig(): AdPlayerConfig = AdPlayerConfig(textureView)
}
