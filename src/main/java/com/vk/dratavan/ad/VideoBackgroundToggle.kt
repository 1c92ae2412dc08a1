/*
 * Reports the video ad background as enabled only when the toggle exists, is enabled, and its JSON
 * sets is_video_ad_background_enable to true; otherwise it returns false.
 */
package com.vk.dratavan.ad

import com.vk.toggle.Features
import com.vk.toggle.FeatureToggles

class VideoBackgroundToggle {

    fun isBackgroundEnabled(): Boolean =
        FeatureToggles.getToggle(Features.Type.FEATURE_VIDEO_BACKGROUND)?.let { toggle ->
            val params = toggle.parseValueJson()
            val isEnable = params?.optBoolean("is_video_ad_background_enable") ?: false
            toggle.isEnabled() && isEnable
        } ?: false

    companion object
}
