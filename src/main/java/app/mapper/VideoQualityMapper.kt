/*
 * Turns quality entries into a map keyed by b(), with 0 and an empty list as defaults; a later
 * entry with the same key overwrites an earlier one.
 */
package app.mapper

import com.vk.api.generated.video.dto.VideoQualityInfoDto

class VideoQualityMapper {

    fun toQualityMap(list: List<VideoQualityInfoDto>): Map<Int, List<String>> {
        return list.associate {
            (it.b() ?: 0) to (it.a() ?: emptyList())
        }
    }
}
