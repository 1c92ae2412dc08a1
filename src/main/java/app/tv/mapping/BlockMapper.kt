/*
 * Maps a catalog block to a TV section, choosing the section type from the block id and the data
 * type.
 */
package app.tv.mapping

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.tv.domain.model.section.TvBlockSection
import com.vk.tv.domain.model.section.TvSection
import java.util.Locale

internal fun CatalogBlockDto.asDto(): CatalogBlockDto = this

internal fun CatalogBlockDto.toSection(blockId: String?): Result<TvBlockSection> = runCatching {
    TvBlockSection(
        id,
        layout.title,
        sectionType(blockId)
    )
}

/**
 * Checks run in order: "subscribes_playlists" wins over ALBUMS, which wins over "my_playlists".
 * Ids match only these exact lowercase strings, so an uppercase id falls through to the later
 * checks.
 */
internal fun CatalogBlockDto.sectionType(blockId: String?): TvSection.Type = when {
    blockId == "SUBSCRIBES_PLAYLISTS".lowercase(Locale.ROOT) -> TvSection.Type.SUBSCRIBES_PLAYLISTS
    dataType == CatalogBlockDataTypeDto.ALBUMS -> TvSection.Type.SHOW
    blockId == "MY_PLAYLISTS".lowercase(Locale.ROOT) -> TvSection.Type.MY_PLAYLISTS
    else -> TvSection.Type.DEFAULT
}
