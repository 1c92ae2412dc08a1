/*
 * Holds the stream channels read from the JSON key streamBlogs, along with an optional category
 * that defaults to null.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.category.Category

@JsonClass(generateAdapter = true)
data class StreamChannels(
    @Json(name = "streamBlogs")
    val streamChannels: List<StreamChannel>,
    @Json(name = "category")
    val category: Category? = null,
)
