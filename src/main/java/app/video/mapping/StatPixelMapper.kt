/*
 * Turns video stats pixel DTOs into StatPixel lists keyed by event type. It groups the DTOs by
 * their event and maps each one with its URL, params and post-view flag.
 */
package app.video.mapping

import com.vk.api.generated.video.dto.VideoStatsPixelDto
import com.vk.dto.common.StatPixel

class StatPixelMapper {

    fun mapByEvent(src: List<VideoStatsPixelDto>): Map<StatPixel.EventType, List<StatPixel>> {
        val mapped = mutableMapOf<StatPixel.EventType, List<StatPixel>>()

        for ((key, value) in src.groupBy { it.event }) {
            // Groups keep first-seen order. If two events resolve to the same EventType, the later
            // group's list replaces the earlier one.
            val event = StatPixel.EventType.fromId(key.type)

            mapped[event] = value.map { dto ->
                val group = dto.params?.id?.toString().orEmpty()
                val value = dto.params?.id?.toString().orEmpty()
                StatPixel(
                    event = event,
                    url = dto.url,
                    params = mapOf(group to value),
                    isPostView = dto.property?.value == 1
                )
            }
        }

        return mapped
    }
}
