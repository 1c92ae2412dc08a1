/*
 * Models the toggles section as five optional groups, each wrapping one ValuesStruct<Boolean>
 * flag; every level is nullable, so any group or flag missing from the payload reads as null.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON keys are also spelled out by hand in TogglesJsonAdapter, where the multistreaming key
 * is all lowercase unlike the property multiStreaming, so a rename must change both places.
 */
@JsonClass(generateAdapter = true)
data class Toggles(
    @field:Json(name = "profile")
    val profile: Profile?,
    @field:Json(name = "multistreaming")
    val multiStreaming: MultiStreaming?,
    @field:Json(name = "nps")
    val nps: Nps?,
    @field:Json(name = "clans")
    val clans: Clans?,
    @field:Json(name = "navigation")
    val navigation: Navigation?,
) {
    @JsonClass(generateAdapter = true)
    data class Profile(
        @Json(name = "isNewDeletingFlowEnabled")
        val isNewDeletingFlowEnabled: ValuesStruct<Boolean>?,
    )

    @JsonClass(generateAdapter = true)
    data class MultiStreaming(
        @Json(name = "isTvMultiStreamingEnabled")
        val isTvMultiStreamingEnabled: ValuesStruct<Boolean>?,
    )

    @JsonClass(generateAdapter = true)
    data class Nps(
        @field:Json(name = "isNpsPollEnabled")
        val isNpsPollEnabled: ValuesStruct<Boolean>?,
    )

    @JsonClass(generateAdapter = true)
    data class Clans(
        @Json(name = "isClansEnabled")
        val isClansEnabled: ValuesStruct<Boolean>?,
    )

    @JsonClass(generateAdapter = true)
    data class Navigation(
        @Json(name = "isNewClanCategoryNavigationEnabled")
        val isNewClanCategoryNavigationEnabled: ValuesStruct<Boolean>?,
    )
}
