/*
 * Holds the four top-level sections of the remote config payload, each nullable so a section
 * missing from the JSON reads as null.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteConfig(
    @Json(name = "features")
    val features: Features?,
    @Json(name = "settings")
    val settings: AppConfSettings?,
    @Json(name = "external")
    val external: Externals?,
    @Json(name = "toggles")
    val toggles: Toggles?,
)
