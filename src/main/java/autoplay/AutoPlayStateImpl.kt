/*
 * Adapts an AutoPlayController to AutoPlayState by reading every property from the controller on
 * each access, so nothing is cached here. The texture view is produced by the supplied function on
 * each read, and playability is asked of the shared AutoPlayRegistry instance.
 */
package autoplay

import com.vk.dto.common.VideoFile
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayMinifiedState
import com.vk.dratavan.autoplay.AutoPlayRegistry

class AutoPlayStateImpl(
    val player: AutoPlayController,
    val textureSource: () -> VideoTextureView
) : AutoPlayState {
    override val duration: Long
        get() = player.duration

    override val isPlayable: Boolean
        get() = AutoPlayRegistry.Companion.getInstance().isPlayable(player)

    override val position: Long
        get() = player.position

    override val textureView: VideoTextureView
        get() = textureSource.invoke()

    override val isPip: Boolean
        get() = player.minifiedState == AutoPlayMinifiedState.PIP

    override val videoFile: VideoFile
        get() = player.videoFile

    /**
     * True only while the player is loading and its minified state reports not minified.
     */
    override val isEligible: Boolean
        get() = player.isLoading && !player.minifiedState.isMinified()
}
