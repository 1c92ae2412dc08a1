/*
 * Forwards launch requests to the videoSharer bridge's shareVideo, passing playOnly through with
 * false as its default.
 */
package video.quality

import android.content.Context
import com.vk.bridges.videoSharer
import com.vk.dto.common.VideoFile
import java.util.LinkedHashSet

object VideoLauncher {

    /**
     * Insertion-ordered id sets that launch itself does not touch.
     */
    @JvmField
    val launchedIds = LinkedHashSet<String>()
    @JvmField
    val pendingIds  = LinkedHashSet<String>()

    @JvmStatic
    fun launch(context: Context, videoFile: VideoFile, playOnly: Boolean = false) {
        videoSharer.shareVideo(context, videoFile, playOnly)
    }
}
