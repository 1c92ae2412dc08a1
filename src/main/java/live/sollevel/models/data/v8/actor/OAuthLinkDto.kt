/*
 * Holds one OAuth link entry: required type and id strings and an optional link.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthLinkDto(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
    @Json(name = "link") val link: String?,
)
