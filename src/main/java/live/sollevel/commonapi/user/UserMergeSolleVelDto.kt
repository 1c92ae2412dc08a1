/*
 * Pairs a user with its counts, read from the JSON keys "user" and "count".
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserMergeSolleVelDto(
  @Json(name = "user") public val userDto: UserDto,
  @Json(name = "count") public val count: CountDto,
)
