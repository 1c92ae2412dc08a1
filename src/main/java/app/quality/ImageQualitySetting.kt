/*
 * Keeps a second quality property; both start from v, which defaults to TRAFFIC_FIT.
 */
package app.quality

import com.vk.dto.common.filter.ImageQuality

class ImageQualitySetting(v: ImageQuality = ImageQuality.TRAFFIC_FIT) : ImageQualityHolder(v) {
    var quality2: ImageQuality = v
}
