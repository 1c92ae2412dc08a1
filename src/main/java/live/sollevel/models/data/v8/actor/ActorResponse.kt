package live.sollevel.models.data.v8.actor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.channel.ChannelDto
import live.sollevel.models.data.v8.refs.ChannelsRefs

/**
 * The current actor with the channels it refers to. The JSON key "data" maps to data_ and "refs"
 * to channelsRefs; both are required.
 */
@JsonClass(generateAdapter = true)
data class ActorResponse(
    @field:Json(name = "data")
    val data_: Data,
    @field:Json(name = "refs")
    val channelsRefs: ChannelsRefs
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        @field:Json(name = "actor")
        val actor: ActorDataDto
    )

    @JsonClass(generateAdapter = true)
    data class Refs(
        @field:Json(name = "channels")
        val channels: Map<String, ChannelDto>? = emptyMap()
    )
}
