package live.sollevel.models.data.v8.common.media

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * MediaDataElemLink
 *
 * Ссылка.
 *
 * @property type Тип ячейки.
 * @property content Текст ссылки.
 * @property url Адрес ссылки.
 * @property explicit Флаг explicit, может отсутствовать.
 */
@JsonClass(generateAdapter = true)
data class MediaDataElemLink(
    @Json(name = "type")
    val type: String,
    @Json(name = "content")
    val content: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "explicit")
    val explicit: Boolean?,
)
