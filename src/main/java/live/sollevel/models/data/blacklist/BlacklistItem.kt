/*
 * Pairs a type string with a Blacklist record; neither field has a default.
 */
package live.sollevel.models.data.blacklist

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlacklistItem(
    @Json(name = "type")
    val type: String,
    @Json(name = "data")
    val data: Blacklist
)
