package live.sollevel.models.data.v8.channel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A channel's counters as CountersDtoJsonAdapter reads them. subscribers is required.
 */
@JsonClass(generateAdapter = true)
data class CountersDto(
    @field:Json(name = "subscribers")
    val subscribers: Int
)
