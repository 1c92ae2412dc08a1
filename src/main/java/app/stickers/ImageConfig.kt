/*
 * Immutable value for one image config: its numeric id, a template string, and the sizes and
 * themes it offers.
 */
package app.stickers

import com.vk.dto.stickers.images.ImageSize
import com.vk.dto.stickers.images.ImageTheme

data class ImageConfig(
        val configId: Int,
        val template: String,
        val sizes: List<ImageSize>,
        val themes: List<ImageTheme>
) {

    override fun toString(): String =
        "ImageConfigEntity(id=$configId, template=$template, sizes=$sizes, themes=$themes)"
}
