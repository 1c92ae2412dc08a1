/*
 * Holds the required list of top-level blocks, each possibly containing nested child blocks.
 */
package live.sollevel.models.data.dynamic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicResults(
    @Json(name = "blocks") val blocks: List<DynamicBlockDto>,
)
