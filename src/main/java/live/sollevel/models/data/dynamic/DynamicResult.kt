/*
 * Holds the object found under the JSON key data, which must be present and non-null.
 */
package live.sollevel.models.data.dynamic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicResult(
    @Json(name = "data") val data: DynamicResults,
)
