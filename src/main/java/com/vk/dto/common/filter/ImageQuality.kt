package com.vk.dto.common.filter

/**
 * The image quality a screen asks for; TRAFFIC_FIT is the default of ImageQualitySetting.
 */
enum class ImageQuality {
    TRAFFIC_FIT
}
