/*
 * Pairs a required SearchChannels under "data" with an optional SearchExtra under "extra", which
 * defaults to null.
 */
package live.sollevel.models.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.search.SearchExtra

@JsonClass(generateAdapter = true)
data class SearchResponse(
    @Json(name = "data")
    val data: SearchChannels,
    @Json(name = "extra")
    val extra: SearchExtra? = null,
)
