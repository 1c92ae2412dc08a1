/*
 * Holds the nullable list of links read from a JSON object's "links" key.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLinkDto(
    @Json(name = "links")
    val links: List<Link>?
)
