/*
 * Holds a hash, a default config number and image configs.
 */
package stickers.entity

import com.vk.dto.stickers.images.ImageConfig

data class ImagesConfigsEntity(
    val hash: String,
    val defaultConfig: Int,
    val configs: List<ImageConfig>
)
