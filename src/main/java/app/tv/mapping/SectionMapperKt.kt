/*
 * Maps a catalog section DTO to a TV section. The kind comes from resolveType, which matches the
 * string d() and falls back to bannersFilters; a search kind ends the mapping early. Other
 * sections get children built recursively from j(), or from i() stubs through mapStubBlock, or
 * from a() blocks. Each child is normalized through DtoMapper first, and a child that fails to map
 * is dropped rather than failing its parent.
 */
package app.tv.mapping

import android.graphics.Color
import app.dto.mapping.DtoMapper
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogSectionDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogSectionDto
import com.vk.tv.domain.model.TvImageFactory
import com.vk.tv.domain.model.TvUrl
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvSearchSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSectionTitleGradient

fun identity(dto: CatalogSectionDto): CatalogSectionDto = dto

fun mapSection(dto: CatalogSectionDto, detail: Boolean = true): Result<TvSection> {
    return runCatching {
        // Both parameters get the same DTO, so the dto and section checks in the helpers read one
        // object.
        val type = resolveType(dto, dto)

        // A search section carries only its id and title: no children, image or gradient.
        if (type == TvSection.Type.SEARCH) {
            return@runCatching TvSearchSection(dto.id, dto.title)
        }

        TvDefaultSection(
            id = dto.id,
            title = dto.title,
            type = type,
            sections = when {
                // A non-null j(), even an empty one, wins over detail, and the recursive call uses
                // the default detail of true whatever this call was given.
                dto.j() != null -> dto.j().orEmpty().mapNotNull { mapSection(DtoMapper.instance.normalizeSection(it)).getOrNull() }
                // With detail, the stubs from i() are typed using this section's d() string; a
                // null list gives no children.
                detail -> dto.i()?.mapNotNull { mapStubBlock(DtoMapper.instance.normalizeStubBlock(it), dto.d()).getOrNull() }.orEmpty()
                else -> dto.a()?.mapNotNull { DtoMapper.instance.normalizeBlock(it).toSection(dto.d()).getOrNull() }.orEmpty()
            },
            image = dto.e()?.let { TvImageFactory.fromUrl(TvUrl(it)) },
            titleGradient = dto.c()?.a()?.let { gradient ->
                try {
                    // A missing start or end colour ends the let with null. A missing centre
                    // colour is allowed, and the angle defaults to 0.
                    TvSectionTitleGradient(
                        startColor = Color.parseColor(gradient.d() ?: return@let null),
                        centerColor = gradient.b()?.let { Color.parseColor(it) },
                        endColor = Color.parseColor(gradient.c() ?: return@let null),
                        angle = gradient.a() ?: 0,
                    )
                } catch (_: IllegalArgumentException) {
                    // An unparseable colour only drops the gradient instead of failing the whole
                    // section.
                    null
                }
            },
        )
    }
}

private fun resolveType(
    dto: CatalogSectionDto,
    section: CatalogSectionDto,
): TvSection.Type {
    // A null or unknown string goes to bannersFilters and, if nothing matches there, becomes
    // DEFAULT.
    return when (section.d()) {
        "my_added" -> TvSection.Type.MY_ADDED
        "my_uploaded" -> TvSection.Type.MY_UPLOADED
        "my_liked" -> TvSection.Type.MY_LIKED
        "cybersport" -> TvSection.Type.CYBERSPORT
        "trends" -> TvSection.Type.TRENDS
        "history" -> TvSection.Type.WATCH_HISTORY
        "watch_later" -> TvSection.Type.WATCH_LATER
        "subscribes" -> subscribes(dto, section)
        "subscribes_all" -> TvSection.Type.SUBSCRIBES_ALL
        "subscribes_playlists" -> TvSection.Type.SUBSCRIBES_PLAYLISTS
        "my_playlists" -> TvSection.Type.MY_PLAYLISTS
        "my_bookmarks" -> TvSection.Type.MY_BOOKMARKS
        "my_recorded_calls" -> TvSection.Type.MY_RECORDED
        "my_lives" -> TvSection.Type.MY_LIVES
        "lives" -> TvSection.Type.LIVES
        "popular_trends" -> TvSection.Type.POPULAR_TRENDS
        "clips" -> TvSection.Type.CLIPS
        "for_kids" -> TvSection.Type.KIDS
        "sport" -> TvSection.Type.SPORT
        "interactive" -> TvSection.Type.INTERACTIVE
        "movie" -> TvSection.Type.MOVIE
        "tvshow" -> TvSection.Type.SHOW
        "serial" -> TvSection.Type.SERIAL
        "television" -> TvSection.Type.TELEVISION
        "politics" -> TvSection.Type.POLITICS
        "my" -> TvSection.Type.MY
        "search" -> TvSection.Type.SEARCH
        "more_horizontal" -> TvSection.Type.MORE
        else -> bannersFilters(dto, section) ?: TvSection.Type.DEFAULT
    }
}

private fun bannersFilters(
    dto: CatalogSectionDto,
    section: CatalogSectionDto,
): TvSection.Type? {
    // Checks run in order and the first match wins. all on an empty a() is true, so a section with
    // an empty block list is BANNERS, while a null a() skips both block checks.
    return when {
        section.a()?.all { it.d() == CatalogBlockDataTypeDto.CATALOG_BANNERS } == true -> TvSection.Type.BANNERS
        section.a()?.all { it.d() == CatalogBlockDataTypeDto.LINKS } == true -> TvSection.Type.CATALOG_FILTERS
        // These are the same values mapSection reads for the image and the title gradient.
        section.e() != null || dto.c()?.a() != null -> TvSection.Type.SPECIAL_PROJECT
        section.b() == CatalogSectionDataTypeDto.INLINE_GROUPS -> TvSection.Type.INLINE_GROUPS
        else -> null
    }
}

/**
 * A j() with at least one item gives SUBSCRIBES_ROOT; null or empty gives SUBSCRIBES.
 */
private fun subscribes(dto: CatalogSectionDto, section: CatalogSectionDto) =
    if (section.j().orEmpty().isNotEmpty()) TvSection.Type.SUBSCRIBES_ROOT else TvSection.Type.SUBSCRIBES
