/*
 * Describes one block of a dynamic layout as decoded from JSON. Only id and type are required,
 * onlyForAuthorized falls back to false when absent, and every other field may be null. Blocks
 * nest through the blocks list, so one value can carry a whole tree of child blocks.
 */
package live.sollevel.models.data.dynamic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicBlockDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "emptyTitle") val emptyTitle: String?,
    @Json(name = "emptyDescription") val emptyDescription: String?,
    @Json(name = "sourceUrl") val sourceUrl: String?,
    @Json(name = "onlyForAuthorized") val onlyForAuthorized: Boolean = false,
    @Json(name = "type") val type: String,
    @Json(name = "buttons") val buttons: List<String>?,
    @Json(name = "blocks") val blocks: List<DynamicBlockDto>?,
    @Json(name = "style") val style: String?,
    @Json(name = "expandable") val expandable: Boolean?,
    @Json(name = "onlyForFilters") val onlyForFilters: List<String>?,
    @Json(name = "expandUrl") val expandUrl: String?,
    @Json(name = "defaultLimit") val defaultLimit: Int?,
) {
    companion object
}
