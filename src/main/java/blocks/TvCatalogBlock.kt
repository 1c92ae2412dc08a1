package blocks

import com.vk.tv.domain.model.section.TvBlockSection

/**
 * One block chip of the grid catalog's top row: the block section it opens, its title, and
 * whether it is the chosen one (the grid shows the chosen block's items).
 */
data class TvCatalogBlock(
    val title: String,
    val section: TvBlockSection,
    val isSelected: Boolean,
)
