/*
 * Maps a video ads DTO to VideoAdInfo. Most fields pass through unchanged, k()'s value is handed
 * to VideoAdsType.a.a with UNKNOWN used when k() is null, and the size list is wrapped in an
 * Image.
 */
package app.mapper

import com.vk.api.generated.video.dto.VideoAdsInfoDto
import com.vk.dto.common.Image
import com.vk.dto.common.ImageSize
import com.vk.dto.common.VideoAdInfo
import com.vk.dto.common.VideoAdsType

class VideoAdsMapper {

    fun toVideoAdInfo(source: VideoAdsInfoDto): VideoAdInfo = VideoAdInfo(
        source.title,
        source.d(),
        source.c(),
        source.j(),
        source.e(),
        source.k()
            ?.let { VideoAdsType.a.a(it.value) }
            ?: VideoAdsType.UNKNOWN,
        source.b(),
        source.a(),
        source.f()?.value,
        source.i()?.map { ImageSize(it.b(), it.width, it.height) }
            .let(::Image)
    )
}
