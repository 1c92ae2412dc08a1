package live.sollevel.models.data.v8.common.media

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * MediaDataElemText
 *
 * Текстовое сообщение.
 *
 * @property type Тип ячейки.
 * @property content Содержимое текста.
 */
@JsonClass(generateAdapter = true)
data class MediaDataElemText(
    @field:Json(name = "type")
    val type: String,
    @field:Json(name = "content")
    val content: String,
)
