/*
 * Wraps one required SmilesInfoDto read from the JSON key "set"; SmileSetDtoJsonAdapter does the
 * conversion.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmileSetDto(
    @Json(name = "set")
    val set: SmilesInfoDto
)
