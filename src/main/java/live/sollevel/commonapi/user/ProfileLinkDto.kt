package live.sollevel.commonapi.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both fields are non-null strings, so null or absent keys fail parsing.
 */
@JsonClass(generateAdapter = true)
data class ProfileLinkDto(
    @Json(name = "type")
    val type: String,
    @Json(name = "link")
    val link: String
)
