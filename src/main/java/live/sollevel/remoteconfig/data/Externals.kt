/*
 * Holds an optional map from string keys to integers, read from the frontendFlags key.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Externals(
    @Json(name = "frontendFlags")
    val frontendFlags: Map<String, Int>?
)
