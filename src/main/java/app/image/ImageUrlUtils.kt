/*
 * Chooses an image URL for the current provider: a non-empty url is resized for it, otherwise the
 * image's cropped size for that provider supplies it, or null.
 */
package app.image

import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.dto.common.Image
import com.vk.dto.common.ImageUrlResizer
import com.vk.dto.common.PurchasableHolder

fun getImageUrl(url: String?, image: Image?): String? {
    return resolveImageUrl(url, image)
}

private fun resolveImageUrl(url: String?, image: Image?): String? {
    val provider = PurchasableHolder.current.provider

    return when {
        url?.isNotNullOrEmpty() == true -> ImageUrlResizer.resize(url, provider)
        else -> image?.findCroppedSize(provider)?.url
    }
}
