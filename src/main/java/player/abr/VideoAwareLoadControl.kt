package player.abr

import com.google.android.exoplayer2.LoadControl
import com.vk.media.player.video.BaseVideoSource

/**
 * A LoadControl that is told which video it now buffers for.
 */
interface VideoAwareLoadControl : LoadControl {
    fun onVideoSelected(source: BaseVideoSource)
}
