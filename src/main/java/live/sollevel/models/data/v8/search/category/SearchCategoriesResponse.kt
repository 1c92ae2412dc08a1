/*
 * Top-level category search response: data and extra are both nullable, so either key may be
 * absent or null.
 */
package live.sollevel.models.data.v8.search.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.v8.search.SearchExtra

@JsonClass(generateAdapter = true)
data class SearchCategoriesResponse(
    @Json(name = "data") val data: SearchCategoriesDataDto?,
    @Json(name = "extra") val extra: SearchExtra?
)
