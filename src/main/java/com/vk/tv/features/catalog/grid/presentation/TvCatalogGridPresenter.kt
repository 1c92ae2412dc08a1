/*
 * Drives a TV catalog grid screen for one clicked section, turning view actions into content
 * loads, reducer effects and one-off navigation events. Actions arrive in handleAction; loads go
 * through SectionContainerUseCase or the repository, results pass through buildGridMedia, and each
 * step ends in a patch to the reducer or a send on eventChannel. Sections that return only banners
 * or filters are parked in mediaByBlockId and skipped by advancing blockIndex, while
 * loadedMediaByBlock caches the full list shown for each block. Reload must run first: it clears
 * the skipped sections and restarts from the first subsection, and updateSections then fills the
 * filter and block state that later block switches, paging and filter changes read.
 */
package com.vk.tv.features.catalog.grid.presentation

import android.content.Context
import blocks.TvCatalogBlock
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.core.extensions.validateItems
import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import com.vk.stat.scheme.MobileOfficialAppsVideoStat
import com.vk.toggle.FeatureToggles
import com.vk.tv.R
import com.vk.tv.base.logs.CatalogKeys
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvBanner
import com.vk.tv.domain.model.media.content.TvButtonAction
import com.vk.tv.domain.model.media.content.TvCatalogFilter
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.section.TvBlockSection
import com.vk.tv.domain.model.section.TvClickedSection
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvInlinedGroupSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.domain.model.section.TvSubscribeAllSection
import com.vk.tv.domain.usecases.SectionContainerUseCase
import com.vk.tv.features.catalog.TvCatalogAuthMediaContent
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.presentation.model.TvLoader
import com.vk.tv.presentation.model.TvLoader.helper.linkOf
import com.vk.tv.features.showall.EmptyTvMediaContainerLink
import delegates.observableStateDelegate
import delegates.stateDelegate
import io.reactivex.rxjava3.core.Single
import kotlinx.collections.immutable.toImmutableList
import navigation.toNavigationTarget
import app.tv.tracking.MediaItemTracker
import app.tv.tracking.TvTrackedItem
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvProfileRepository
import app.tv.repository.TvPlayerPositionStore
import app.tracking.EventTracker
import java.util.concurrent.TimeUnit

/**
 * Presenter whose state starts from a Reload action; the section type fixed at construction
 * decides the columns, requested media types and placeholder kind for the screen's whole life.
 */
internal class TvCatalogGridPresenter(
    private val context: Context,
    private val clickedSection: TvClickedSection,
    private val contentRepository: TvCatalogRepository,
    private val progressRepository: TvPlayerPositionStore,
    private val groupRepository: TvProfileRepository,
) : BasePresenter<CatalogGridFactories, CatalogGridState, CatalogGridAction, CatalogEffect>(
    CatalogGridAction.Reload,
    TvGridCatalogReducer()
) {

    companion object {

        /**
         * Placeholder count for video-style sections; show-style sections use MAX_LOADERS + 2,
         * which gives 10 cells, two full rows at span 5.
         */
        private const val MAX_LOADERS = 8
    }

    /**
     * Carries navigation and close requests that the view handles once, apart from the state that
     * patch feeds to the reducer.
     */
    val eventChannel: EventChannel<CatalogEvent> = LifecycleBoundSubject.create()

    // Latest watch progress, keyed by media id
    private val progressMap = mutableMapOf<Any, TvProgress>()
    /**
     * Wraps contentRepository; every paged and filtered section request in this presenter goes
     * through it, except the inlined-group load.
     */
    private val contentUseCase = SectionContainerUseCase(contentRepository)
    /**
     * Full item list last shown per block section id, including the persistent items of skipped
     * sections. loadSectionMedia and applyBlockFilter write it, and loadMore does so only when
     * there are several blocks. applyBlockFilter reads it to switch blocks without a request. It
     * is cleared on every filter change because the cached lists were fetched with the old option.
     */
    private val loadedMediaByBlock: MutableMap<String, List<TvMedia>> = mutableMapOf()
    /**
     * Items of subsections skipped for holding only banners or filters, keyed by section id. Their
     * keys hide those sections from getBlocks, and their persistent items are put in front of each
     * new list. Reload clears it.
     */
    private var mediaByBlockId: MutableMap<String, List<TvMedia>> = mutableMapOf()
    /**
     * Receives the items the view reports through MediaListLoaded.
     */
    private val mediaBuffer = MediaItemTracker()

    /**
     * First TvCatalogFilter found among the skipped-section items; updateSections recomputes it on
     * each load.
     */
    private var contentFilter: TvCatalogFilter? by stateDelegate()
    /**
     * For KIDS sections, when the selection differs from the filter's first (default) option, this
     * callback sends an automatic age-filter-reset event and clears contentFilter. With
     * contentFilter null, hasSelectedFilterChange returns true for any non-null selection until
     * updateSections reads the filter again.
     */
    private var selectedFilterOption: TvCatalogFilter.FilterOption? by observableStateDelegate { _ ->
        if (clickedSection.type == TvSection.Type.KIDS && hasSelectedFilterChange()) {
            EventTracker.sendActionEvent(
                MobileOfficialAppsCoreNavStat.EventScreen.TV_VIDEO_CATALOG,
                MobileOfficialAppsVideoStat.TypeTvKidModeItem(
                    MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventType.AGE_FILTER_RESET,
                    null,
                    MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventSubtype.AUTO,
                ),
            )
            contentFilter = null
        }
    }

    /**
     * Block whose content is on screen. changeFilterOption re-dispatches it to reload under the
     * new option; when it is null, a filter change only patches the option.
     */
    private var selectedBlock: TvCatalogBlock? = null
    /**
     * Index into the subsections of a TvDefaultSection for the section being loaded.
     * updateSections advances it past banner-only sections, and Reload resets it to 0.
     */
    private var blockIndex = 0

    /**
     * Media types both requested and extracted from containers. For example MOVIE asks for Movies
     * and Serials, playlist sections ask for Playlists only, and unlisted types fall back to
     * Videos plus Streams.
     */
    private val contentTypes: Set<TvMediaContentType> = when (clickedSection.type) {
        TvSection.Type.MOVIE -> setOf(TvMediaContentType.Movies, TvMediaContentType.Serials)
        TvSection.Type.MY_PLAYLISTS,
        TvSection.Type.SUBSCRIBES_PLAYLISTS -> setOf(TvMediaContentType.Playlists)
        TvSection.Type.SERIAL,
        TvSection.Type.KIDS,
        TvSection.Type.INTERACTIVE,
        TvSection.Type.SHOW -> setOf(
            TvMediaContentType.Movies,
            TvMediaContentType.Serials
        )

        TvSection.Type.SUBSCRIBES_ITEM -> setOf(TvMediaContentType.Videos)
        else -> setOf(
            TvMediaContentType.Videos,
            TvMediaContentType.Streams
        )
    }

    /**
     * Column count of the grid. Besides layout, the value 3 is what allows addAuthMedia and
     * addUpsellMedia to add their extra cells.
     */
    private val gridSpan = when (clickedSection.type) {
        TvSection.Type.MOVIE -> 5
        TvSection.Type.SERIAL,
        TvSection.Type.KIDS,
        TvSection.Type.SHOW,
        TvSection.Type.INTERACTIVE -> 5

        else -> 3
    }

    /**
     * Placeholder cells shown while a first load or an uncached block switch is running. They
     * carry the empty link sentinel, so loadMore never pages from them.
     */
    private val loaders: List<TvLoader> = when (clickedSection.type) {
        TvSection.Type.MOVIE,
        TvSection.Type.SERIAL,
        TvSection.Type.KIDS,
        TvSection.Type.SHOW,
        TvSection.Type.INTERACTIVE -> Array(MAX_LOADERS + 2) { TvLoader.TvShowLoader(EmptyTvMediaContainerLink) }.toList()

        else -> Array(MAX_LOADERS) { TvLoader.TvVideoLoader(EmptyTvMediaContainerLink) }.toList()
    }

    /**
     * Builds the trailing loader that carries the next-page link. Playlist sections get a playlist
     * loader here, although their initial placeholders are video loaders.
     */
    private val loaderFactory: (TvMediaContainerLink) -> TvLoader = {
        when (clickedSection.type) {
            TvSection.Type.KIDS,
            TvSection.Type.INTERACTIVE,
            TvSection.Type.SHOW,
            TvSection.Type.SERIAL,
            TvSection.Type.MOVIE -> TvLoader.TvShowLoader(it)

            TvSection.Type.MY_PLAYLISTS,
            TvSection.Type.SUBSCRIBES_PLAYLISTS -> TvLoader.TvPlaylistLoader(it)

            else -> TvLoader.TvVideoLoader(it)
        }
    }

    init {
        // Reports the screen opening once per presenter, tagged with the section id and title.
        EventTracking.track(
            Event.builder()
                .setTracker("MyTracker")
                .name("SCREEN.OPEN")
                .addParam("SCREEN.NAME", "SCREEN.TV_VIDEO_CATALOG")
                .addParam(CatalogKeys.sectionId, clickedSection.id)
                .addParam(CatalogKeys.sectionTitle, clickedSection.title)
                .build()
        )

        // Only video-style sections collect watch progress. Each emission overwrites the entry for
        // its id until emitProgressUpdate applies the entries and clears the map.
        if (isSupportedSection()) {
            // Watch progress updates for the videos shown in the grid
            progressRepository.getProgress()
                .subscribe { pair ->
                    progressMap[pair.first] = pair.second
                }
                .addTo(disposables)
        }

        // Only an inlined section whose profile is a group asks for access. The second component
        // of the result decides whether the sheet is shown, and failures are only logged.
        val group = (clickedSection as? TvInlinedGroupSection)?.profile as? TvGroup
        if (group != null) {
            groupRepository
                .checkProfilesAccess(listOf(group.id))
                .subscribe(
                    { (_, isSubscribed) ->
                        patch(CatalogEffect.SheetVisibilityChanged(isSubscribed))
                    },
                    {
                        EventTracking.logException(it)
                    }
                )
                .addTo(disposables)
        }
    }

    /**
     * True for every section type except the seven show, movie and playlist types listed, meaning
     * the video-style sections that track progress.
     */
    fun isSupportedSection(): Boolean {
        return !(
            clickedSection.type == TvSection.Type.MOVIE ||
                clickedSection.type == TvSection.Type.SERIAL ||
                clickedSection.type == TvSection.Type.SHOW ||
                clickedSection.type == TvSection.Type.KIDS ||
                clickedSection.type == TvSection.Type.INTERACTIVE ||
                clickedSection.type == TvSection.Type.MY_PLAYLISTS ||
                clickedSection.type == TvSection.Type.SUBSCRIBES_PLAYLISTS
            )
    }

    /**
     * Maps each action to a reducer patch, a navigation event or a load; actions not listed here
     * are ignored.
     */
    override fun handleAction(
        state: CatalogGridState,
        action: CatalogGridAction
    ) {
        when (action) {
            is CatalogGridAction.Reload -> {
                // Skipped sections must be forgotten before restarting at index 0; otherwise
                // getBlocks would keep hiding them.
                mediaByBlockId.clear()
                blockIndex = 0
                // The flag tells the view whether more than one block tab exists, and the
                // placeholders fill the grid until the first section arrives.
                patch(CatalogEffect.LoadersShown(getBlocks().size > 1, gridSpan, loaders))
                loadNextSection()
            }
            is CatalogGridAction.Refresh -> {
                handleMenuState(state = state)
            }
            is CatalogGridAction.MediaSelected -> {
                handleMediaClick(action.media)
            }
            is CatalogGridAction.ItemFlagChanged -> {
                // A true flag makes applyBlockFilter ignore its cache and fetch again;
                // changeFilterOption relies on this after changing the filter.
                applyBlockFilter(
                    state = state,
                    block = action.item,
                    isBlockNotChanged = action.flag,
                )
            }
            is CatalogGridAction.LoadMore -> {
                loadMore(state)
            }
            is CatalogGridAction.Back -> {
                eventChannel.send(CatalogEvent.Close)
            }
            is CatalogGridAction.IndexChanged -> {
                handleOpenTracked(state = state, index = action.index)
            }
            is CatalogGridAction.Dismiss -> {
                eventChannel.send(CatalogEvent.Back)
            }
            is CatalogGridAction.ClearHistory -> {
                checkContentHidden()
            }
            is CatalogGridAction.GroupChanged -> {
                eventChannel.send(CatalogEvent.Open)
            }
            is CatalogGridAction.MenuVisibilityChanged -> {
                patch(CatalogEffect.MenuVisibilityChanged(action.menuState))
            }
            is CatalogGridAction.MediaListLoaded -> {
                prefetchMedia(action.mediaList)
            }
            is CatalogGridAction.GroupOpened -> {
                openGroupTracked(action.group)
            }
            is CatalogGridAction.GroupSelected -> {
                followGroup(action.group)
            }
            is CatalogGridAction.GroupShown -> {
                unfollowGroup(action.group)
            }
            is CatalogGridAction.ButtonClick -> {
                handleButtonAction(action.buttonAction)
            }
            // This action has no data, so it is matched by equality instead of a type check.
            CatalogGridAction.CloseQrCodeModal -> {
                patch(CatalogEffect.CloseQrModal)
            }
            is CatalogGridAction.OpenQrCodeModal -> {
                patch(CatalogEffect.OpenQrModal(action.qrCodeModalAction))
            }
            is CatalogGridAction.FlagChanged -> {
                // Only opening the filter panel in a KIDS section is reported; closing it is not.
                if (action.flag && clickedSection.type == TvSection.Type.KIDS) {
                    EventTracker.sendActionEvent(
                        MobileOfficialAppsCoreNavStat.EventScreen.TV_VIDEO_CATALOG,
                        MobileOfficialAppsVideoStat.TypeTvKidModeItem(
                            MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventType.AGE_FILTER_BUTTON_TAP,
                            null,
                            null,
                        ),
                    )
                }
                patch(CatalogEffect.FilterToggled(action.flag))
            }
            is CatalogGridAction.FilterOptionSelected -> {
                // A user pick passes false, which applyBlockFilter later treats as a fresh
                // selection.
                changeFilterOption(action.filterOption, false)
            }
            is CatalogGridAction.ShowFilters -> {
                // Showing the filters resets to the first option. Passing true makes
                // changeFilterOption report a button reset. With no filter or no options nothing
                // happens.
                if (state is CatalogGridState.Main) {
                    state.main.filter?.options?.firstOrNull()?.let {
                        changeFilterOption(it, true)
                    }
                }
            }
            is CatalogGridAction.DeepLinkClicked -> {
                eventChannel.send(CatalogEvent.OpenDeepLink(toNavigationTarget(action.link)))
            }
            else -> Unit
        }
    }

    /**
     * Hides the block in the UI before telling the repository, so the view changes without waiting
     * on the request. OpenScreen maps each screen type to its navigation event, and other button
     * actions are ignored.
     */
    private fun handleButtonAction(action: TvButtonAction) {
        when (action) {
            is TvButtonAction.HideBlock -> {
                patch(CatalogEffect.HideBlock(action.screenId))
                contentRepository.hideBlock(action.screenId)
            }

            is TvButtonAction.OpenScreen -> {
                eventChannel.send(
                    when (action.screenType) {
                        TvButtonAction.OpenScreen.ScreenType.AUTH -> CatalogEvent.OpenAuthFromBanner
                        TvButtonAction.OpenScreen.ScreenType.KIDS_ONBOARDING -> CatalogEvent.EnableOrCreateKidMode
                    }
                )
            }

            else -> {}
        }
    }

    /**
     * When the repository reports that content is hidden, the section is shown as loaded with no
     * filter change. A false result or an error changes nothing on screen.
     */
    private fun checkContentHidden() {
        contentRepository
            .checkContentHidden()
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(
                {
                    if (it) {
                        patch(CatalogEffect.SectionLoaded(clickedSection, false))
                    }
                },
                {
                    L.e(it)
                }
            )
            .addTo(disposables)
    }

    private fun prefetchMedia(items: List<TvTrackedItem<TvMedia>>) {
        mediaBuffer.track(items)
    }

    /**
     * Pages the grid only when the state is Main and its last cell is a loader with a real link.
     * Fetches 30 more items, rebuilds the list as the old non-loader items plus the new page with
     * any trailing loaders, and then adds upsell and auth cells.
     */
    fun loadMore(state: CatalogGridState) {
        if (state !is CatalogGridState.Main) {
            return
        }
        val loader = (state as? CatalogGridState.Main)?.main?.medias?.lastOrNull() as? TvLoader
            ?: return
        // The sentinel is compared by identity, so only the shared empty-link object stops paging.
        val link = loader.linkOf().takeIf { it !== EmptyTvMediaContainerLink } ?: return

        contentUseCase
            .loadLinkedContainer(link, 30, contentTypes)
            .map { container ->
                val items = mutableListOf<TvMedia>()
                items.addAll(state.main.medias.filter { it !is TvLoader })
                items.addAll(buildGridMedia(container))
                // Each call checks the current last item. When the new page ends in a loader,
                // neither cell is added until the final page arrives. Once the upsell cell is
                // appended, it becomes the last item that addAuthMedia checks.
                addUpsellMedia(items.last(), items)
                addAuthMedia(items.last(), items)
                items
            }
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(
                { items ->
                    if (getBlocks().size > 1) {
                        val selected = state.main.blocks.firstOrNull { it.isSelected }
                        if (selected != null) {
                            loadedMediaByBlock[selected.section.id] = items
                        }
                    }
                    // Keeps the current focus so the grid does not jump after appending.
                    patch(CatalogEffect.MediasWithMeta(items, state.focus))
                },
                {
                    EventTracking.logException(it)
                    // Any paging failure, including a failure while rebuilding the list, closes
                    // the screen.
                    patch(CatalogEffect.Dismiss)
                }
            )
            .addTo(disposables)
    }

    /**
     * Flattens one container into grid cells. It takes the section's content types plus any filter
     * items, adds QR actions for SUBSCRIBES_ALL, and, when the container links to a next page,
     * pads the list with loaders built from that link. Without a link, no loaders are added and
     * paging stops.
     */
    private fun buildGridMedia(container: TvMediaContainer): MutableList<TvMedia> {
        val items = container.getMedia(*contentTypes.toTypedArray()) + container.getMedia(TvMediaContentType.Filters)
        val blockLink = container.getLink(*contentTypes.toTypedArray())

        val result = mutableListOf<TvMedia>()
        result.addAll(items)

        // Adding QR button if SUBSCRIBES_ALL
        if (clickedSection.type == TvSection.Type.SUBSCRIBES_ALL) {
            val actions = container.getMedia(TvMediaContentType.QrModalActions)
            result.addAll(actions)
        }

        if (blockLink != null) {
            // Adding loaders
            result.addAll(
                TvLoader.padWithLoaders(
                    gridSpan,
                    result.size,
                    loaderFactory(blockLink)
                )
            )
        }

        return result
    }

    /**
     * Branch order matters because the first match wins. The upsell cell refreshes, an empty
     * playlist resets, a blocked video clears, and restricted content sends its restriction text
     * and title instead of opening. Items matching no branch, such as loaders or the auth cell, do
     * nothing.
     */
    fun handleMediaClick(media: TvMedia) {
        when {
            media is TvCatalogUpMediaContent -> {
                patch(CatalogEffect.Refresh)
            }

            media is TvPlaylist -> {
                // A playlist with count 0 never opens.
                if (media.count == 0) {
                    eventChannel.send(CatalogEvent.Reset)
                } else {
                    openPlaylist(media, clickedSection)
                }
            }

            media is TvShow -> {
                openShow(media, clickedSection)
            }

            media is TvPlayableContent -> {
                if (media is TvVideo && media.isBlocked) {
                    eventChannel.send(CatalogEvent.ClearAll)
                } else {
                    val restriction = media.restriction
                    if (restriction != null && !restriction.canPlay) {
                        eventChannel.send(
                            CatalogEvent.QueryChanged(
                                media.restriction?.text.orEmpty(),
                                media.restriction?.title.orEmpty()
                            )
                        )
                    } else {
                        // Playable content is opened with the clicked section so the next screen
                        // keeps its context.
                        eventChannel.send(
                            CatalogEvent.ContentSectionSelected(
                                media as TvContent,
                                clickedSection
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Tracks KIDS filter use, with a reset when isSelected is true and a select with the option id
     * otherwise. It then stores the option, which runs the selectedFilterOption callback, drops
     * every cached block list, and reloads the selected block.
     */
    fun changeFilterOption(filterOption: TvCatalogFilter.FilterOption, isSelected: Boolean) {
        if (clickedSection.type == TvSection.Type.KIDS) {
            if (isSelected) {
                EventTracker.sendActionEvent(
                    MobileOfficialAppsCoreNavStat.EventScreen.TV_VIDEO_CATALOG,
                    MobileOfficialAppsVideoStat.TypeTvKidModeItem(
                        MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventType.AGE_FILTER_RESET,
                        null,
                        MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventSubtype.BUTTON,
                    )
                )
            } else {
                EventTracker.sendActionEvent(
                    MobileOfficialAppsCoreNavStat.EventScreen.TV_VIDEO_CATALOG,
                    MobileOfficialAppsVideoStat.TypeTvKidModeItem(
                        MobileOfficialAppsVideoStat.TypeTvKidModeItem.EventType.AGE_FILTER_SELECT,
                        filterOption.id,
                        null,
                    )
                )
            }
        }
        selectedFilterOption = filterOption
        loadedMediaByBlock.clear()
        patch(CatalogEffect.FilterOptionChanged(filterOption))
        val selectedBlockValue = selectedBlock ?: return
        // A true flag forces the network reload, because cached lists were built with the old
        // option.
        dispatch(CatalogGridAction.ItemFlagChanged(selectedBlockValue, true))
    }

    fun openGroupTracked(group: TvGroup) {
        eventChannel.send(CatalogEvent.GroupSelected(group))
    }

    /**
     * The result is ignored; only failures are logged.
     */
    fun followGroup(group: TvGroup) {
        groupRepository
            .getProfileSettings(group)
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(
                {},
                {
                    EventTracking.logException(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * As in followGroup, the result is ignored and only errors are logged.
     */
    fun unfollowGroup(group: TvGroup) {
        groupRepository
            .getProfileStats(group)
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(
                {},
                {
                    EventTracking.logException(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Loading and Error states report the index as a selection, while Empty and Main report it as
     * a count; any other state sends nothing.
     */
    fun handleOpenTracked(
        state: CatalogGridState,
        index: Int
    ) {
        if (state is CatalogGridState.Loading || state is CatalogGridState.Error) {
            eventChannel.send(CatalogEvent.IndexSelected(index))
        } else if (state is CatalogGridState.Empty || state is CatalogGridState.Main) {
            eventChannel.send(CatalogEvent.CountChanged(index))
        }
    }

    /**
     * An Empty state always refreshes. In Main, with no pending progress, an expanded menu does
     * nothing and a collapsed menu refreshes. Pending progress is applied whatever the menu state.
     * Any other menu state with no progress reaches emitProgressUpdate, which returns at once.
     */
    fun handleMenuState(
        state: CatalogGridState
    ) {
        if (state is CatalogGridState.Empty) {
            patch(CatalogEffect.Refresh)
        } else if (state is CatalogGridState.Main) {
            // No progress to apply while the menu is expanded
            if (progressMap.isEmpty() &&
                state.menuState == TvMenuVisibleState.EXPANDED
            ) {
                return
            }

            if (progressMap.isEmpty() &&
                state.menuState == TvMenuVisibleState.COLLAPSED
            ) {
                patch(CatalogEffect.Refresh)
            } else {
                emitProgressUpdate(state)
            }
        }
    }

    fun applyBlockFilter(
        state: CatalogGridState,
        block: TvCatalogBlock,
        isBlockNotChanged: Boolean
    ) {
        // Rebuilds every tab from the chosen block with each entry's title and section, marking as
        // selected only the entry whose id matches.
        val contentState = state as? CatalogGridState.Main ?: return
        val blocks = contentState.main.blocks.map {
            block.copy(
                it.title,
                it.section,
                it.section.id == block.section.id
            )
        }
        selectedBlock = block

        // A forced reload ignores the cached items of the block
        val blockItems = loadedMediaByBlock[block.section.id]?.takeIf { !isBlockNotChanged }
        if (blockItems != null) {
            val currentMediaItems = mediaByBlockId.entries.flatMap { it.value }
            // Subtracting the skipped-section items tells whether the block has anything of its
            // own. If every cached item is a persistent item already shown, the block is treated
            // as loaded but empty.
            val effect: CatalogEffect = if ((blockItems - currentMediaItems).isEmpty()) {
                CatalogEffect.SectionLoaded(
                    block.section,
                    selectedFilterOption != contentState.main.filter?.options?.firstOrNull(),
                    blocks
                )
            } else {
                CatalogEffect.ListsUpdated(blocks, blockItems)
            }
            patch(effect)
            return
        }

        // Shows placeholders under the new tabs while the uncached block loads.
        patch(CatalogEffect.ListsUpdated(blocks, loaders))
        contentUseCase
            .loadSectionContainer(
                block.section,
                30,
                contentTypes,
                listOfNotNull(selectedFilterOption)
            )
            .map { buildGridMedia(it) }
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(
                { items ->
                    loadedMediaByBlock[block.section.id] =
                        mediaByBlockId.values.flatten().filter { it.isPersistent } + items
                    // The same emptiness test as the cached path runs on the fresh items. A
                    // non-empty result shows the cached list with the persistent items in front
                    // and no focus event.
                    val isEmpty = (items - mediaByBlockId.entries.flatMap { it.value }).isEmpty()
                    val effect: CatalogEffect = if (isEmpty) {
                        CatalogEffect.SectionLoaded(
                            block.section,
                            selectedFilterOption != contentState.main.filter?.options?.firstOrNull()
                        )
                    } else {
                        CatalogEffect.MediasWithMeta(loadedMediaByBlock[block.section.id].orEmpty(), null)
                    }
                    patch(effect)
                },
                {
                    EventTracking.logException(it)
                    // A failed block load closes the screen instead of leaving placeholders on it.
                    patch(CatalogEffect.Dismiss)
                }
            )
            .addTo(disposables)
    }

    /**
     * Applies a loaded section. It first refreshes the filter and defaults the option to the first
     * one. A banner-only result in a default section that still has later subsections is parked
     * and the next subsection loaded. Example: with subsections [A, B, C] and A returning only
     * banners, A's items go under A's id, blockIndex becomes 1, B loads, and getBlocks then omits
     * A. At the last subsection, the result falls through and is shown.
     */
    private fun updateSections(
        mediaList: List<TvMedia>,
        filters: TvSection? = null,
        newBlocks: List<TvMedia> = emptyList()
    ) {
        contentFilter = mediaByBlockId.values.flatten().filterIsInstance<TvCatalogFilter>().firstOrNull()
        if (selectedFilterOption == null) {
            selectedFilterOption = contentFilter?.options?.firstOrNull()
        }

        val allBannersFiltered = isBannerOnly(mediaList)
        if (allBannersFiltered && filters != null &&
            clickedSection is TvDefaultSection &&
            (blockIndex + 1) < clickedSection.sections.size
        ) {
            mediaByBlockId[filters.id] = mediaList
            blockIndex++
            loadNextSection()
            return
        }

        val currentContent = mediaByBlockId.entries.flatMap { it.value }
        // If the result adds nothing beyond skipped-section items, the section counts as empty,
        // and the flag tells whether a non-default filter caused it.
        if ((mediaList - currentContent).isEmpty()) {
            patch(
                CatalogEffect.SectionLoaded(
                    clickedSection,
                    hasSelectedFilterChange()
                )
            )
        } else {
            // A subscribe-all section shows a fixed string title with its count as the subtitle;
            // other sections use their own title and an empty subtitle.
            val sectionTitle = when (clickedSection) {
                is TvSubscribeAllSection -> context.getString(R.string.tv_all_subscriptions_title)
                else -> clickedSection.title
            }
            val sectionTabSubtitle = when (clickedSection) {
                is TvSubscribeAllSection -> clickedSection.count.toString()
                else -> ""
            }
            val profile = (clickedSection as? TvInlinedGroupSection)?.profile as? TvGroup
            // Picks the first remaining block, the one getBlocks marks selected, so a later filter
            // change reloads the block on screen.
            selectedBlock = getBlocks().firstOrNull { it.isSelected }
            patch(
                CatalogEffect.MainStateUpdated(
                    TvGridCatalogMainState(
                        sectionTitle,
                        sectionTabSubtitle,
                        gridSpan,
                        clickedSection.type == TvSection.Type.WATCH_HISTORY,
                        false,
                        getBlocks(),
                        mediaByBlockId.values.flatten().filter { it.isPersistent } + mediaList,
                        newBlocks.toImmutableList(),
                        profile,
                        contentFilter,
                        selectedFilterOption,
                        null,
                    ),
                    GridEvent.Placeholder(),
                )
            )
        }
    }

    /**
     * Loads the subsection at blockIndex for a default section, or the whole section for
     * subscribe-all. An inlined group reads page 1 of 30 items directly from the repository and
     * builds only the first container. Other section types load nothing.
     */
    private fun loadNextSection() {
        when (clickedSection) {
            is TvDefaultSection -> {
                with(clickedSection) {
                    if (sections.isEmpty()) {
                        // A default section without subsections dismisses after a 200 ms delay,
                        // hopping to the computation scheduler and back to the main thread before
                        // patching.
                        Single.just(Unit)
                            .subscribeOn(VkExecutors.computationScheduler())
                            .delay(200, TimeUnit.MILLISECONDS)
                            .observeOn(VkExecutors.mainScheduler())
                            .subscribe { _, _ ->
                                patch(CatalogEffect.Dismiss)
                            }
                            .addTo(disposables)
                    } else {
                        loadSectionMedia(section = sections[blockIndex])
                    }
                }
            }

            is TvSubscribeAllSection -> {
                loadSectionMedia(clickedSection)
            }

            is TvInlinedGroupSection -> {
                contentRepository
                    .getSectionWithLinks(clickedSection, 1, 30)
                    .map { (_, containers) ->
                        containers.firstOrNull()?.let(::buildGridMedia)
                            ?: mutableListOf()
                    }
                    .observeOn(VkExecutors.mainScheduler())
                    .subscribe(
                        { items ->
                            val single = items.lastOrNull()
                            single?.let {
                                addUpsellMedia(single, items)
                                addAuthMedia(single, items)
                            }
                            // No section is passed, so an inlined group's result is never skipped
                            // as banner-only.
                            updateSections(items)
                        },
                        {
                            EventTracking.logException(it)
                            patch(CatalogEffect.Dismiss)
                        }
                    )
                    .addTo(disposables)
            }
        }
    }

    /**
     * Example: with options [all, 6+], selecting 6+ returns true and selecting all returns false.
     * A null selection is always false.
     */
    private fun hasSelectedFilterChange(): Boolean {
        return selectedFilterOption != null && selectedFilterOption != contentFilter?.options
            ?.firstOrNull()
    }

    /**
     * Runs two requests for the same section: QR modal actions with no filters, and the section's
     * content types with the selected filter. Both pass through buildGridMedia. zip waits for
     * both, and a failure of either closes the screen.
     */
    fun loadSectionMedia(section: TvSection) {
        val authMediaRequest = contentUseCase
            .loadSectionContainer(
                section,
                30,
                setOf(TvMediaContentType.QrModalActions),
                emptyList()
            )
            .map { buildGridMedia(it) }
        val mediaRequest = contentUseCase
            .loadSectionContainer(
                section,
                30,
                contentTypes,
                listOfNotNull(selectedFilterOption)
            )
            .map { buildGridMedia(it) }

        Single.zip(authMediaRequest, mediaRequest) { t1, t2 -> t1 to t2 }
            .observeOn(VkExecutors.mainScheduler())
            .subscribe(
                {
                    val authContent = it.first
                    val mediaContainer = it.second

                    (authContent + mediaContainer).validateItems()

                    // Adding Auth button and upsell item
                    val single = mediaContainer.lastOrNull()
                    // Upsell and auth cells go only into the content list, after a last item that
                    // is not a loader.
                    single?.let {
                        addUpsellMedia(single, mediaContainer)
                        addAuthMedia(single, mediaContainer)
                    }

                    val currentContent = mediaByBlockId.values.flatten().filter {
                        it.isPersistent
                    }
                    // Caches the list under this subsection with the skipped-section persistent
                    // items in front, matching what the Main state will show.
                    loadedMediaByBlock[section.id] = currentContent + mediaContainer

                    // The QR and auth result becomes the state's extra block list, separate from
                    // the grid items.
                    updateSections(mediaContainer, section, authContent)
                },
                {
                    EventTracking.logException(it)
                    patch(CatalogEffect.Dismiss)
                }
            )
            .addTo(disposables)
    }

    /**
     * Adds the sign-in cell only on 3-column grids that end without a loader, for a logged-out
     * user with embedded auth enabled.
     */
    private fun addAuthMedia(it: TvMedia, results: MutableList<TvMedia>) {
        if (it !is TvLoader && gridSpan == 3 && !AccountBridgeHolder.service.isLoggedIn() &&
            TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH.isEnabled()
        ) {
            results.add(TvCatalogAuthMediaContent)
        }
    }

    /**
     * Example: on a 3-column grid with 7 items and no trailing loader, the upsell cell becomes the
     * 8th item; with 6 items or fewer, nothing is added.
     */
    private fun addUpsellMedia(it: TvMedia, results: MutableList<TvMedia>) {
        if (it !is TvLoader && gridSpan == 3 && results.size > 6) {
            results.add(TvCatalogUpMediaContent)
        }
    }

    /**
     * True for an empty list, a list of only banners, or a list of only filters. A list mixing
     * banners and filters returns false and is shown.
     */
    fun isBannerOnly(mediaList: List<TvMedia>) =
        mediaList.isEmpty() || mediaList.all { media ->
            media is TvBanner
        } || mediaList.all { media ->
            media is TvCatalogFilter
        }

    /**
     * Only TvBlockSection subsections that were not skipped become tabs, and the first of them is
     * marked selected. Non-default sections have no tabs, so the multi-block checks elsewhere stay
     * false.
     */
    private fun getBlocks(): List<TvCatalogBlock> {
        if (clickedSection !is TvDefaultSection) {
            return listOf()
        }

        return clickedSection.sections
            .filterIsInstance<TvBlockSection>()
            .filter { mediaByBlockId[it.id] == null }
            .mapIndexed { index, it ->
                TvCatalogBlock(
                    it.title,
                    it,
                    index == 0
                )
            }
    }

    /**
     * Playlists with more than one item open their details screen when the feature is on;
     * otherwise they play directly with the clicked section.
     */
    fun openPlaylist(playlist: TvPlaylist, section: TvClickedSection) {
        if (FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS) &&
            playlist.count > 1
        ) {
            eventChannel.send(CatalogEvent.PlaylistSelected(playlist))
        } else {
            eventChannel.send(CatalogEvent.ContentSectionSelected(playlist, section))
        }
    }

    /**
     * Same rule as openPlaylist, applied to shows.
     */
    fun openShow(show: TvShow, section: TvClickedSection) {
        if (FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS) &&
            show.count > 1
        ) {
            eventChannel.send(CatalogEvent.ShowSelected(show))
        } else {
            eventChannel.send(CatalogEvent.ContentSectionSelected(show, section))
        }
    }

    fun emitProgressUpdate(state: CatalogGridState) {
        if (progressMap.isEmpty()) {
            return
        }

        if (state !is CatalogGridState.Main) {
            return
        }

        // Only videos with a progress entry are copied with the new progress; all other cells are
        // kept as they are.
        val updateMedia = state.main.medias
            .map {
                if (it is TvVideo && progressMap.containsKey(it.resource.id)) {
                    progressMap[it.resource.id]?.let { progress ->
                        it.copy(viewedProgress = progress)
                    } ?: it
                } else {
                    it
                }
            }

        // Clearing the map means each received progress entry is applied once, and an empty map
        // makes handleMenuState refresh or do nothing next time.
        progressMap.clear()

        patch(CatalogEffect.MediasWithMeta(updateMedia, GridEvent.Placeholder()))
    }
}
