/*
 * Fetches TV catalog data (sections, section blocks, search results, suggestions) from the catalog
 * API and turns the responses into domain models. Request methods create a new API object on each
 * call, pass the request through applyDefaults and toRxRequest, and hand the resulting Single a
 * mapper stored in a private function-typed property. Section content goes to block loader classes
 * chosen by section type. loadSections also reports load start and finish to OneShotActions and
 * pulls onboarding data out through mapOnboard. The class holds no mutable state, so calls do not
 * depend on each other's order.
 */
package com.vk.tv.data.network.catalog.rx

import apirequest.toRxRequest
import api.catalog.CatalogApiFactory
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLinkButtonActionTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockDto
import com.vk.api.generated.catalog.dto.CatalogCatalogResponseObjectDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvInputTypeDto
import com.vk.api.generated.catalog.dto.CatalogGetVideoSearchSmartTvSortDto
import com.vk.api.generated.catalog.dto.CatalogLayoutDto
import com.vk.api.request.rx.applyDefaults
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.dto.common.id.UserId
import com.vk.tv.data.common.TvSortingType
import com.vk.tv.data.network.catalog.CatalogContainerBuilder
import com.vk.tv.data.network.catalog.TvCatalogContainerBuilder
import com.vk.tv.data.network.catalog.rx.loader.TvAllBlocksLoader
import com.vk.tv.data.network.catalog.rx.loader.TvBannersBlockLoader
import com.vk.tv.data.network.catalog.rx.loader.TvFiltersBlockLoader
import com.vk.tv.data.network.catalog.rx.loader.TvPlaylistsBlockLoader
import com.vk.tv.data.network.catalog.rx.loader.TvShowsBlockLoader
import com.vk.tv.data.network.catalog.rx.loader.TvVideosBlockLoader
import com.vk.tv.domain.model.TvContentFilter
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.onboard.TvInterest
import com.vk.tv.domain.model.onboard.TvOnboard
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.domain.model.suggestion.TvSuggestion
import app.dto.mapping.DtoMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import results.asResult
import results.toResult
import app.tv.sections.TvSections
import app.tracking.OneShotActions

class TvCatalogRepository {
    /**
     * The owner search response is turned into a container by MediaContainerMapper, which uses
     * TvCatalogContainerBuilder rather than the builder used for search results.
     */
    fun loadCatalogForUser(userId: UserId, query: String): Single<TvMediaContainer> {
        val api = CatalogApiFactory.create()
        val request = api.buildGetOwnerVideosSearch(userId, query)
        val response = applyDefaults(request.toRxRequest()).toSingle()

        return response.y(MediaContainerMapper)
    }

    /**
     * With the default empty filters, the loader receives no filtering. Its result is given to
     * recoverFromError, so code 104 ends as an empty list with a null link.
     */
    fun loadAllBlocks(
        section: TvSection,
        offset: Int,
        count: Int,
        filters: List<TvContentFilter> = emptyList(),
    ): Single<Pair<TvMediaContainerLink?, List<TvMediaContainer>>> {
        return TvAllBlocksLoader(
            id = section.id,
            failoverId = null,
            offset = offset,
            requestedCount = count,
            section = section,
            filters = filters,
        ).load().B { recoverFromError(it) }
    }

    fun loadSectionBlock(
        section: TvSection,
        limit: Int,
        filters: List<TvContentFilter>,
    ): Single<TvMediaContainer> {
        // The first five section types share the shows loader and always ask for movies and
        // serials together. The else branch covers every type not listed and requests videos and
        // streams. Each loader receives failoverId = null and uses limit as forceCount.
        return when (section.type) {
            TvSection.Type.MOVIE,
            TvSection.Type.SERIAL,
            TvSection.Type.KIDS,
            TvSection.Type.INTERACTIVE,
            TvSection.Type.SHOW,
            -> TvShowsBlockLoader(
                sectionId = section.id,
                failoverId = null,
                forceCount = limit,
                contentTypes = setOf(TvMediaContentType.Movies, TvMediaContentType.Serials),
                section = section,
                filters = filters,
            ).loadBlock()

            // Only this branch passes the section title on to its loader.
            TvSection.Type.CATALOG_FILTERS -> {
                TvFiltersBlockLoader(
                    sectionId = section.id,
                    failoverId = null,
                    forceCount = limit,
                    sectionTitle = section.title,
                    contentTypes = setOf(TvMediaContentType.Filters),
                    filters = filters,
                ).loadBlock()
            }

            TvSection.Type.BANNERS -> {
                TvBannersBlockLoader(
                    sectionId = section.id,
                    failoverId = null,
                    forceCount = limit,
                    contentTypes = setOf(TvMediaContentType.Banners),
                    filters = filters,
                ).loadBlock()
            }

            TvSection.Type.MY_PLAYLISTS,
            TvSection.Type.SUBSCRIBES_PLAYLISTS,
            -> TvPlaylistsBlockLoader(
                sectionId = section.id,
                failoverId = null,
                forceCount = limit,
                contentTypes = setOf(TvMediaContentType.Playlists),
                filters = filters,
            ).loadBlock()

            else -> TvVideosBlockLoader(
                sectionId = section.id,
                failoverId = null,
                forceCount = limit,
                contentTypes = setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                filters = filters,
            ).loadBlock()
        }
    }

    /**
     * nextFrom is null for the first page and is sent as start_from for later pages. Only the
     * search methods in this class send it.
     */
    fun searchVideos(
        query: String,
        type: TvSortingType,
        nextFrom: String? = null,
        inputType: CatalogVideoSearchType,
    ): Single<TvMediaContainer> {
        val api = CatalogApiFactory.create()
        // The when covers every TvSortingType, so a new sorting value will not compile until it is
        // mapped here. For example, Relevance becomes TYPE_2.
        val sort =
            when (type) {
                TvSortingType.Relevance -> CatalogGetVideoSearchSmartTvSortDto.TYPE_2
                TvSortingType.Duration -> CatalogGetVideoSearchSmartTvSortDto.TYPE_1
                TvSortingType.AddedDate -> CatalogGetVideoSearchSmartTvSortDto.TYPE_0
            }
        val request =
            api.buildGetVideoSearchSmartTv(
                query = query,
                sort = sort,
                start_from = nextFrom,
                input_type = mapInputType(inputType),
            )

        val response = applyDefaults(request.toRxRequest()).toSingle()

        return response.y(SearchContainerMapper)
    }

    fun loadSections(): Single<TvSections> {
        val api = CatalogApiFactory.create()
        val request = api.buildGetVideoSmartTV(extended = true, needBlocks = true)
        return applyDefaults(request.toRxRequest()).setCancelable(false).withRetryCount(1).toSingle()
            .n(ClearCacheAction)
            .o(PrefetchCacheAction)
            .y { response ->
                val sections = response.catalog?.sections ?: error("Can't load section")
                // Onboarding is read only from the first section that has at least one block. A
                // section whose blocks list is null counts as empty.
                val onboard =
                    sections.firstOrNull { it.blocks?.isNotEmpty() ?: false }?.let {
                        mapOnboard(it.blocks)
                    }
                // Sections whose DTO fails to map are dropped rather than failing the whole load.
                val tvSections =
                    sections.mapNotNull { section ->
                        DtoMapper.instance.mapSection(section).toResult().getOrNull()
                    }
                // The default section is the one whose id matches the catalog's defaultSection,
                // otherwise the last mapped section. If no section mapped, last() throws
                // NoSuchElementException.
                TvSections(
                    sections = tvSections,
                    defaultSection =
                        tvSections.firstOrNull { it.id == response.catalog?.defaultSection }
                            ?: tvSections.last(),
                    onboard = onboard,
                )
            }
    }

    /**
     * Uses the same search endpoint as searchVideos, but with show_suggestions = 1, a fixed
     * SUGGEST input type and no sort.
     */
    fun loadSuggestions(
        query: String,
        nextFrom: String? = null,
    ): Single<List<TvSuggestion>> {
        val api = CatalogApiFactory.create()
        val request =
            api.buildGetVideoSearchSmartTv(
                query = query,
                show_suggestions = 1,
                start_from = nextFrom,
                input_type = CatalogGetVideoSearchSmartTvInputTypeDto.SUGGEST,
            )
        val response = applyDefaults(request.toRxRequest()).toSingle()

        return response.y(SuggestionsMapper)
    }

    /**
     * The block is hidden by its id, and the caller gets only completion or an error, with no
     * payload.
     */
    fun dismissSuggestion(blockId: String): Completable {
        val api = CatalogApiFactory.create()
        val request = api.hideBlock(blockId)
        val response = applyDefaults(request.toRxRequest()).setCancelable(false).withRetryCount(1)
        return response.toCompletable()
    }

    /**
     * An exhaustive when over the enum: each CatalogVideoSearchType maps to the DTO constant of
     * the same name, and adding an enum value breaks compilation here until it is mapped.
     */
    fun mapInputType(
        input: CatalogVideoSearchType,
    ): CatalogGetVideoSearchSmartTvInputTypeDto {
        return when (input) {
            CatalogVideoSearchType.GOOGLE_SPEECH_TO_TEXT -> {
                CatalogGetVideoSearchSmartTvInputTypeDto.GOOGLE_SPEECH_TO_TEXT
            }
            CatalogVideoSearchType.KEYBOARD -> CatalogGetVideoSearchSmartTvInputTypeDto.KEYBOARD
            CatalogVideoSearchType.KEYBOARD_SEARCH_BUTTON -> {
                CatalogGetVideoSearchSmartTvInputTypeDto.KEYBOARD_SEARCH_BUTTON
            }
            CatalogVideoSearchType.JALVIDEX_SPEECH_TO_TEXT -> {
                CatalogGetVideoSearchSmartTvInputTypeDto.JALVIDEX_SPEECH_TO_TEXT
            }
            CatalogVideoSearchType.SUGGEST -> CatalogGetVideoSearchSmartTvInputTypeDto.SUGGEST
            CatalogVideoSearchType.PRESET_FROM_LINK -> {
                CatalogGetVideoSearchSmartTvInputTypeDto.PRESET_FROM_LINK
            }
        }
    }

    /**
     * This property is declared after the methods that use it. Kotlin initializes properties
     * during construction, so it is already set before any method can run.
     */
    private val ClearCacheAction: (Disposable) -> Unit =
        {
            OneShotActions.instance.markLoadStarted()
        }

    /**
     * Calls markLoadFinished, the counterpart of the markLoadStarted call in ClearCacheAction.
     */
    private val PrefetchCacheAction: (CatalogCatalogResponseObjectDto) -> Unit =
        {
            OneShotActions.instance.markLoadFinished()
        }

    /**
     * A null suggestion list gives an empty list, and suggestions that fail mapping are skipped.
     */
    private val SuggestionsMapper: (CatalogCatalogResponseObjectDto) -> List<TvSuggestion> =
        {
            it.suggestions?.mapNotNull { suggestion ->
                DtoMapper.instance.mapSuggestion(suggestion).asResult()
                    .getOrNull()
            } ?: emptyList()
        }

    private val MediaContainerMapper: (CatalogCatalogResponseObjectDto) -> TvMediaContainer =
        {
            TvCatalogContainerBuilder(it).buildContainer()
        }

    /**
     * Search results go through CatalogContainerBuilder, unlike MediaContainerMapper.
     */
    private val SearchContainerMapper: (CatalogCatalogResponseObjectDto) -> TvMediaContainer =
        {
            CatalogContainerBuilder(it).build()
        }

    /**
     * Returns null if blocks is null, if no ACTION block has a CHIPS layout, or if that block has
     * no button with an ONBOARDING action. Only the first matching block and button are used.
     */
    fun mapOnboard(blocks: List<CatalogBlockDto>?): TvOnboard? {
        if (blocks == null) return null
        val block =
            blocks.firstOrNull {
                it.dataType == CatalogBlockDataTypeDto.ACTION &&
                    it.layout
                        .name == CatalogLayoutDto.NameDto.CHIPS
            } ?: return null
        val action =
            block.buttons
                ?.firstOrNull { it.action?.type == BaseLinkButtonActionTypeDto.ONBOARDING }
                ?: return null
        // Missing titles, descriptions and button texts become empty strings, so a TvOnboard that
        // is returned always has non-null text.
        return TvOnboard(
            title = block.layout.title ?: "",
            desc = block.layout.description ?: "",
            actionTitle = action.title ?: "",
            actionSubtitle = action.subtitle ?: "",
            interests =
                action.options?.map {
                    // An option counts as selected only when selected equals YES. For example,
                    // options with YES and NO give one selected and one unselected interest.
                    TvInterest(
                        id = it.id,
                        name = it.text,
                        isSelected = it.selected == BaseBoolIntDto.YES,
                    )
                } ?: emptyList(),
        )
    }

    // An API error with code 104 yields an empty result; any other error is rethrown.
    private fun recoverFromError(error: Throwable): Pair<TvMediaContainerLink?, List<TvMediaContainer>> =
        if (error is VKApiExecutionException && error.code == 104) {
            // A null link with no containers is the same shape loadAllBlocks returns on success,
            // so callers see it as an empty page.
            null to emptyList()
        } else {
            // Rethrowing passes any other error on unchanged.
            throw error
        }
}
