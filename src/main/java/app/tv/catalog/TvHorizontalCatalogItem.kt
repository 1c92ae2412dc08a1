/*
 * Holds one horizontal catalog row: its index, titles, media items and optional container.
 */
package app.tv.catalog

import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.container.TvMediaContainer

data class TvHorizontalCatalogItem(
    val id: String?,
    val index: Int,
    val title: String,
    val subTitle: String = "",
    val items: List<TvMedia>,
    val container: TvMediaContainer? = null,
) {
    /**
     * Computed once at construction. It stays accurate because id is an immutable val.
     */
    val hasItemId: Boolean = id != null
}
