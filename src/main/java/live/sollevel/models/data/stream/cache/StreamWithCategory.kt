package live.sollevel.models.data.stream.cache

import com.squareup.moshi.JsonClass

import streams.StreamEntity
import categories.CategoryEntity

/**
 * Moshi builds this through StreamWithCategoryJsonAdapter. The category may be null or absent.
 */
@JsonClass(generateAdapter = true)
internal data class StreamWithCategory(
    val stream: StreamEntity,
    val category: CategoryEntity?
)
