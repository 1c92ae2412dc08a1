package live.sollevel.models.data.v8.channel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A streamer's activity level as ActivityLevelJsonAdapter reads it. level is required.
 */
@JsonClass(generateAdapter = true)
data class ActivityLevel(
    @field:Json(name = "level")
    val level: Int
)
