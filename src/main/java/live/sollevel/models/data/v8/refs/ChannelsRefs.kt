/*
 * Holds channel objects keyed by string, defaulting to an empty map when none are given.
 */
package live.sollevel.models.data.v8.refs

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.channel.ChannelDto

@JsonClass(generateAdapter = true)
data class ChannelsRefs(
    @field:Json(name = "channels")
    val channels: Map<String, ChannelDto>? = emptyMap()
)
