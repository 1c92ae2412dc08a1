package live.sollevel.models.data.category

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A list of categories as CategoriesJsonAdapter reads it. The categories key is required.
 */
@JsonClass(generateAdapter = true)
data class Categories(
    @Json(name = "categories")
    val categories: List<Category>
)
