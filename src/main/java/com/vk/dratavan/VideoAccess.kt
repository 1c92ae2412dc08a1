package com.vk.dratavan

import com.vk.dto.common.VideoFile
import com.vk.toggle.FeatureToggles

object VideoAccess {
    /**
     * Both the feature toggle and the file's own flag must be true. The toggle is read first, so
     * the file flag is skipped when the feature is off.
     */
    fun isAvailable(file: VideoFile): Boolean = FeatureToggles.instance.isVideo360() && file.is360Video
}
