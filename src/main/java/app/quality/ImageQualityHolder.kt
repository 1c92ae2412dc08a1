/*
 * Holds a mutable ImageQuality and implements Converter with ImageQuality as source.
 */
package app.quality

import com.vk.dto.common.filter.ImageQuality

open class ImageQualityHolder(var quality: ImageQuality) : Converter<ImageQuality, Any>
