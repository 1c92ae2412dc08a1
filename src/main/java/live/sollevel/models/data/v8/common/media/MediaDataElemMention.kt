package live.sollevel.models.data.v8.common.media

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * MediaDataElemMention
 *
 * Упоминание пользователя.
 *
 * @property type Тип ячейки.
 * @property userId ID пользователя.
 * @property channelUrl Адрес канала, может отсутствовать.
 */
@JsonClass(generateAdapter = true)
data class MediaDataElemMention(
    @Json(name = "type")
    val type: String,
    @Json(name = "userId")
    val userId: Long,
    @Json(name = "channelUrl")
    val channelUrl: String?,
)
