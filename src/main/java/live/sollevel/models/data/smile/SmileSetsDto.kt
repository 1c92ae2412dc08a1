/*
 * Wraps the list of SmilesInfoDto objects found under the JSON key "sets".
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmileSetsDto(
    @Json(name = "sets") val sets: List<SmilesInfoDto>
)
