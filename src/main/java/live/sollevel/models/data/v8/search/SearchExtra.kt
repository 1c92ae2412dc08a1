/*
 * Two optional search values, isLast and offset, each null unless the JSON supplies it.
 */
package live.sollevel.models.data.v8.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchExtra(
    @Json(name = "isLast")
    val isLast: Boolean? = null,

    @Json(name = "offset")
    val offset: String? = null
)
