/*
 * Treats a video file as available only when the 360-video feature toggle is enabled and the file
 * itself is a 360 video.
 */
package com.vk.dratavan

import com.vk.dto.common.VideoFile
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features

object VideoAccess {
    fun isAvailable(file: VideoFile): Boolean = FeatureToggles.isEnabled(Features.Type.FEATURE_VIDEO_360) && file.is360Video
}
