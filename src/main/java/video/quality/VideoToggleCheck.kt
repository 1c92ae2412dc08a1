/*
 * Reports true only when the external 360 renderer config flag is on and the video is flagged as
 * 360.
 */
package video.quality

import com.vk.dto.common.VideoFile
import com.vk.toggle.FeatureConfigs

object VideoToggleCheck {

    @JvmStatic
    fun isEnabledFor(videoFile: VideoFile): Boolean {
        if (!FeatureConfigs.isExternalRenderer360Enabled) return false
        if (!videoFile.is360Video) return false
        return true
    }
}
