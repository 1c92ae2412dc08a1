package live.sollevel.models.data.v8.common.media

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * MediaDataElem
 *
 * Элемент медиа-данных: текст или упоминание.
 *
 * @property text текстовый элемент, если есть
 * @property mention упоминание пользователя, если есть
 */
@JsonClass(generateAdapter = true)
data class MediaDataElem(
    @field:Json(name = "mediaDataText")
    val text: MediaDataElemText?,
    @field:Json(name = "mediaDataMention")
    val mention: MediaDataElemMention?,
)
