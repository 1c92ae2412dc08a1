/*
 * Turns ad statistics pixel descriptions, given as a JSON array or as already parsed DTOs, into
 * typed AdStatPixel objects grouped by pixel type. parseFromJson maps each array object onto an
 * AdsItemBlockAdStatPixelDto with Gson and passes the list to groupByType. groupByType picks a
 * converter extension for each DTO type and appends every non-null result to one shared map
 * through addTo. Converters return null when a field they need is missing, so such entries are
 * dropped one by one and the rest of the batch is still kept.
 */
package ads.statpixels

import com.google.gson.JsonParser
import com.vk.api.generated.ads.dto.AdsItemBlockAdStatPixelDto
import com.vk.clips.sdk.stats.pixels.models.AdStatPixel
import com.vk.common.api.generated.GsonHolder
import com.vk.core.util.JsonObjectReader
import org.json.JSONArray

object AdStatPixelMapper {

    /**
     * Парсит массив [JSONArray] и группирует их по [AdStatPixel.Type].
     */
    fun parseFromJson(array: JSONArray): Map<AdStatPixel.Type, List<AdStatPixel>> {
        val dtos = mutableListOf<AdsItemBlockAdStatPixelDto>()

        for (i in 0 until array.length()) {
            // optJSONObject yields null for entries that are not objects, so nulls, strings or
            // numbers in the array are skipped without stopping the loop.
            val o = array.optJSONObject(i) ?: continue
            // The org.json object is streamed through JsonObjectReader into a Gson JsonElement,
            // which the shared Gson instance then maps onto the DTO.
            val element = JsonParser.parseReader(JsonObjectReader(o))
            dtos += GsonHolder.gson().fromJson(element, AdsItemBlockAdStatPixelDto::class.java)
        }

        // An empty array, or one with no object entries, reaches groupByType as an empty list and
        // yields an empty map.
        return groupByType(dtos)
    }

    /**
     * Группирует [AdsItemBlockAdStatPixelDto] и сразу же конвертирует их в типизованные пиксели.
     */
    fun groupByType(dtos: List<AdsItemBlockAdStatPixelDto>): Map<AdStatPixel.Type, List<AdStatPixel>> {
        // addTo fills these lists, and a key appears only once its type has received at least one
        // pixel, so a type with no pixels has no entry rather than an empty list.
        val groupedPixels = mutableMapOf<AdStatPixel.Type, MutableList<AdStatPixel>>()

        dtos.forEach { dto ->
            when (dto.type) {
                // Each branch calls its matching converter, and a null result, for example when
                // url is missing, adds nothing. DTO types not listed here fall into the empty else
                // branch and are ignored.
                AdsItemBlockAdStatPixelDto.TypeDto.RENDER -> dto.toRender()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.VIEWABILITY_MEASURABLE -> dto.toViewabilityMeasurable()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.VIEWIN -> dto.toViewIn()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLICK -> dto.toClickOnAction()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLIP_AUTHOR_CLICK -> dto.toClickOnAuthor()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLIP_SHARE -> dto.toClickOnShare()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLIP_COMMENT -> dto.toClickOnComments()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLIP_SUBSCRIBE -> dto.toClickOnSubscribe()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLIP_LIKE -> dto.toClickOnLike()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLIP_BOOKMARK -> dto.toClickOnFavorite()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.CLOSED_BY_USER -> dto.toClosedByUser()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.PLAYBACK_STARTED -> dto.toVideoStarted()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.PLAYBACK_COMPLETED -> dto.toVideoCompleted()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.PLAYBACK_RESUMED -> dto.toVideoResumed()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.PLAYBACK_PAUSED -> dto.toVideoPaused()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.PLAYHEAD_REACHED_VALUE -> dto.toVideoPositionReached()?.addTo(groupedPixels)
                // One server type maps to three pixel kinds: format "banner" gives
                // ViewabilityDuration whatever max is; any other format with max null gives
                // VideoViewabilityDuration; any other format with max set gives
                // VideoViewabilityAtPosition, which also needs a time or percent.
                AdsItemBlockAdStatPixelDto.TypeDto.PLAYHEAD_VIEWABILITY_VALUE -> {
                    // Для баннеров — длительность видимости, для видео — по наличию флага max
                    if (dto.format == "banner") {
                        dto.toViewabilityDuration()
                    } else {
                        if (dto.max == null) {
                            dto.toVideoViewabilityDuration()
                        } else {
                            dto.toVideoViewabilityAtPosition()
                        }
                    }?.addTo(groupedPixels)
                }
                AdsItemBlockAdStatPixelDto.TypeDto.VOLUME_ON -> dto.toVideoVolumeOn()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.VOLUME_OFF -> dto.toVideoVolumeOff()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.VIDEO_FULLSCREEN_ON -> dto.toVideoFullscreenOn()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.VIDEO_FULLSCREEN_OFF -> dto.toVideoFullscreenOff()?.addTo(groupedPixels)
                AdsItemBlockAdStatPixelDto.TypeDto.ERROR -> dto.toVideoError()?.addTo(groupedPixels)
                else -> {}
            }
        }

        // Преобразуем MutableList в неизменяемый List
        return groupedPixels.mapValues { it.value.toList() }
    }

    /* Обработка AdsItemBlockAdStatPixelDto -> AdStatPixel */

    fun AdsItemBlockAdStatPixelDto.toPosition(): AdStatPixel.Position? {
        // Time wins over percent: with time 5 and percent 50 the result is Time(5). Percent is
        // used only when time is null, and null is returned when both are absent; either value is
        // converted with toInt.
        time?.toInt()?.let { return AdStatPixel.Position.Time(it) }
        percent?.toInt()?.let { return AdStatPixel.Position.Percent(it) }
        return null
    }

    /**
     * These simple pixels need only a url, so a DTO without one yields null and groupByType skips
     * it.
     */
    fun AdsItemBlockAdStatPixelDto.toVideoVolumeOff() = url?.let { AdStatPixel.VideoVolumeOff(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoVolumeOn() = url?.let { AdStatPixel.VideoVolumeOn(it) }
    fun AdsItemBlockAdStatPixelDto.toViewIn() = url?.let { AdStatPixel.ViewIn(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnLike() = url?.let { AdStatPixel.ClickOnLike(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnFavorite() = url?.let { AdStatPixel.ClickOnFavorite(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnAuthor() = url?.let { AdStatPixel.ClickOnAuthor(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnShare() = url?.let { AdStatPixel.ClickOnShare(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnComments() = url?.let { AdStatPixel.ClickOnComments(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnSubscribe() = url?.let { AdStatPixel.ClickOnSubscribe(it) }
    fun AdsItemBlockAdStatPixelDto.toClickOnAction() = url?.let { AdStatPixel.ClickOnAction(it) }

    fun AdsItemBlockAdStatPixelDto.toVideoCompleted() = url?.let { AdStatPixel.VideoCompleted(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoStarted() = url?.let { AdStatPixel.VideoStarted(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoResumed() = url?.let { AdStatPixel.VideoResumed(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoPaused() = url?.let { AdStatPixel.VideoPaused(it) }
    fun AdsItemBlockAdStatPixelDto.toClosedByUser() = url?.let { AdStatPixel.ClosedByUser(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoFullscreenOn() = url?.let { AdStatPixel.VideoFullscreenOn(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoFullscreenOff() = url?.let { AdStatPixel.VideoFullscreenOff(it) }
    fun AdsItemBlockAdStatPixelDto.toRender() = url?.let { AdStatPixel.Render(it) }
    fun AdsItemBlockAdStatPixelDto.toVideoError() = url?.let { AdStatPixel.VideoError(it) }
    fun AdsItemBlockAdStatPixelDto.toViewabilityMeasurable() = url?.let { AdStatPixel.ViewabilityMeasurable(it) }

    // Составные пиксели метрик (duration/positionReached)

    fun AdsItemBlockAdStatPixelDto.toVideoViewabilityDuration(): AdStatPixel.VideoViewabilityDuration? {
        // All three fields are required, and each elvis return drops the pixel when
        // viewabilityPercent or duration is null.
        val url = url ?: return null
        return AdStatPixel.VideoViewabilityDuration(
            url = url,
            visibilityPercent = viewabilityPercent ?: return null,
            durationMs = duration ?: return null
        )
    }

    /**
     * Keeps the same rule as the video variant, but builds the pixel that groupByType picks for
     * format "banner".
     */
    fun AdsItemBlockAdStatPixelDto.toViewabilityDuration(): AdStatPixel.ViewabilityDuration? {
        val url = url ?: return null
        return AdStatPixel.ViewabilityDuration(
            url = url,
            visibilityPercent = viewabilityPercent ?: return null,
            durationMs = duration ?: return null
        )
    }

    fun AdsItemBlockAdStatPixelDto.toVideoViewabilityAtPosition(): AdStatPixel.VideoViewabilityAtPosition? {
        // Arguments are evaluated in order, so the first missing value among url,
        // viewabilityPercent, max and position returns null before any object is created.
        return AdStatPixel.VideoViewabilityAtPosition(
            url = url ?: return null,
            visibilityPercent = viewabilityPercent ?: return null,
            max = max ?: return null,
            position = toPosition() ?: return null
        )
    }

    fun AdsItemBlockAdStatPixelDto.toVideoPositionReached(): AdStatPixel.VideoPositionReached? {
        // Needs both a url and a position from toPosition, so a pixel that has neither time nor
        // percent is dropped.
        return AdStatPixel.VideoPositionReached(
            url = url ?: return null,
            position = toPosition() ?: return null
        )
    }

    fun AdStatPixel.addTo(result: MutableMap<AdStatPixel.Type, MutableList<AdStatPixel>>) {
        // The key is the pixel's own type, not the DTO's TypeDto, so grouping follows whatever
        // type each AdStatPixel reports. getOrPut creates the list on first use, and duplicate
        // pixels are kept in arrival order.
        result.getOrPut(type) { mutableListOf() }.add(this)
    }

}
