package live.sollevel.commonapi.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Counters of a merged user; "subscriptions" is required.
 */
@JsonClass(generateAdapter = true)
public data class CountDto(
  @Json(name = "subscriptions") public val subscriptions: Int,
)
