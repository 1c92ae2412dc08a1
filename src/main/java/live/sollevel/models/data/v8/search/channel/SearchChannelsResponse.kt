/*
 * Top-level channel search response: data is required and non-null, while refs and extra may be
 * absent or null.
 */
package live.sollevel.models.data.v8.search.channel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.search.SearchExtra

@JsonClass(generateAdapter = true)
data class SearchChannelsResponse(
    @Json(name = "data") val data: SearchChannelResponseData,
    @Json(name = "refs") val refs: SearchChannelRefs?,
    @Json(name = "extra") val extra: SearchExtra?
)
