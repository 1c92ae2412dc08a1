/*
 * Wraps the StreamChannel list that the JSON carries under the key "searchBlogs".
 */
package live.sollevel.models.data.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.stream.StreamChannel

@JsonClass(generateAdapter = true)
data class SearchChannels(
    @Json(name = "searchBlogs")
    val searchChannels: List<StreamChannel>,
)
