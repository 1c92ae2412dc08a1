/*
 * Holds nullable profile data from an external account; the JSON key blogUrl maps to the
 * channelUrl property.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalInfo(
	@Json(name = "avatarUrl") val avatarUrl: String?,
	@Json(name = "blogUrl") val channelUrl: String?,
	@Json(name = "authSource") val authSource: String?,
	@Json(name = "nick") val nick: String?,
)
