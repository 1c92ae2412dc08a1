/*
 * Maps a catalog stub block to a TV block section. Its kind comes from the block's data type and
 * from the parent's type string that mapSection passes in.
 */
package app.tv.mapping

import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogStubBlockDto
import com.vk.tv.domain.model.section.TvBlockSection
import com.vk.tv.domain.model.section.TvSection

fun identity(dto: CatalogStubBlockDto): CatalogStubBlockDto = dto

fun mapStubBlock(dto: CatalogStubBlockDto, type: String?): Result<TvSection> {
    return runCatching {
        TvBlockSection(
            id = dto.id,
            title = dto.title,
            type = resolveStubBlockType(dto, type),
        )
    }
}

/**
 * Order decides ties. A "subscribes_playlists" parent beats ALBUMS, but ALBUMS beats
 * "my_playlists", so an ALBUMS block under "my_playlists" becomes SHOW.
 */
private fun resolveStubBlockType(dto: CatalogStubBlockDto, type: String?) = when {
    dto.dataType == CatalogBlockDataTypeDto.CATALOG_BANNERS -> TvSection.Type.BANNERS
    dto.dataType == CatalogBlockDataTypeDto.LINKS -> TvSection.Type.CATALOG_FILTERS
    type == "SUBSCRIBES_PLAYLISTS".lowercase() -> TvSection.Type.SUBSCRIBES_PLAYLISTS
    dto.dataType == CatalogBlockDataTypeDto.ALBUMS -> TvSection.Type.SHOW
    type == "MY_PLAYLISTS".lowercase() -> TvSection.Type.MY_PLAYLISTS
    else -> TvSection.Type.DEFAULT
}
