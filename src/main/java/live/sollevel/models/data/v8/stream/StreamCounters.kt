/*
 * Holds three optional stream counters, each mapped to a JSON key of the same name.
 */
package live.sollevel.models.data.v8.stream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StreamCounters(
    @Json(name = "viewers") val viewers: Long?,
    @Json(name = "views") val views: Long?,
    @Json(name = "likes") val likes: Long?
)
