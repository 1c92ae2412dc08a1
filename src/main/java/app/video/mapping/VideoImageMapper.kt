package app.video.mapping

import com.vk.api.generated.video.dto.VideoVideoImageDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize

class VideoImageMapper {

    /**
     * Keeps input order; an empty list gives an Image with no sizes. A missing withPadding means no
     * padding.
     */
    fun toImage(src: List<VideoVideoImageDto>): Image {
        val sizes = src.map {
            ImageSize(
                url = it.url,
                width = it.width,
                height = it.height,
                type = ImageSize.getTypeFor(it.width, it.height),
                withPadding = it.withPadding?.value == 1
            )
        }
        return Image(sizes)
    }
}
