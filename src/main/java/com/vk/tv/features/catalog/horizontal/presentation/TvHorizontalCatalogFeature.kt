/*
 * Drives a TV catalog screen made of horizontal rows. It loads content by author or by section,
 * turns the loaded containers into row models and reports state changes to the reducer through
 * patch. One-off navigation, auth and player effects go out through the events channel instead.
 * Each incoming action reaches handleAction, which sends it to a handler, and loads run in
 * coroutines that patch the loaded rows or fall back to a Refresh event on failure. Playback
 * progress from the progress repository is buffered in a map and merged into video items only on
 * resume, after which the map is emptied.
 */
package com.vk.tv.features.catalog.horizontal.presentation

import app.tv.catalog.TvHorizontalCatalogItem
import com.vk.bridges.AccountBridgeHolder
import com.vk.dto.common.id.UserId
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseViewModel
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.base.logs.CatalogSection
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.data.network.catalog.loader.TvAllBlocksLoader
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.account.TvAccount
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.media.content.TvButtonAction
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.domain.model.section.TvSection
import com.vk.tv.features.catalog.TvCatalogAuthMediaContent
import com.vk.tv.features.catalog.TvCatalogUpMediaContent
import com.vk.tv.features.catalog.horizontal.presentation.model.TvHorizontalLoader
import com.vk.tv.features.catalog.horizontal.presentation.model.TvMoreClipsMediaContent
import com.vk.tv.features.catalog.horizontal.presentation.model.TvMoreVideoMediaContent
import com.vk.tv.features.clipplayer.model.TvClipLoadData
import com.vk.tv.features.menu.presentation.domain.TvMenuVisibleState
import com.vk.tv.features.catalog.horizontal.presentation.model.TvHorizontalLoader.ClipLoader
import com.vk.tv.features.catalog.horizontal.presentation.model.TvHorizontalLoader.VideoLoader
import app.tv.content.TvContentLinks
import repository.ContainerRepository
import repository.ProgressRepository
import repository.SectionRepository
import app.tv.tracking.ContentItemTracker
import app.tv.tracking.MediaItemTracker
import app.tv.tracking.TvTrackedItem
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TvHorizontalCatalogFeature(
    private val section: TvDefaultSection?,
    private val authorId: UserId?,
    private val containerRepository: ContainerRepository,
    private val progressRepository: ProgressRepository,
    private val authProvider: TvAuthBridge,
    private val sectionRepository: SectionRepository,
    initialState: CatalogAction,
) : BaseViewModel<HorizontalCatalogStateBundle, CatalogViewState, CatalogAction, CatalogEvent>(
    initialState,
    CatalogReducer(),
) {
    /**
     * Private sink for one-off effects; it is exposed read-only as events, so only this class can
     * send effects.
     */
    private val _events: EventChannel<CatalogEffect> = LifecycleBoundSubject.create()
    val events: EventChannel<CatalogEffect> = _events

    /** Latest playback progress by video id, merged into the rows in [applyProgressToRows]. */
    private val progressByVideoId = mutableMapOf<Any, TvProgress>()

    /** Tracks the media items reported by the view. */
    private val mediaSink = MediaItemTracker()

    /** Tracks the catalog rows reported by the view. */
    private val containerSink = ContentItemTracker()

    /**
     * Shared by the loading coroutines launched with it: a failed load is logged and becomes a
     * Refresh event. Coroutines launched without it, such as the progress collector and hideBlock,
     * do not get this fallback.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        EventTracking.logException(exception)
        patch(CatalogEvent.Refresh)
    }

    /**
     * Read once on first use and then cached, so later flips of the toggle are not seen here. It
     * is true when the endless clips scroll feature is off.
     */
    private val isEndlessScrollDisabled: Boolean by lazy {
        FeatureToggles.isFeatureEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_ENDLESS_SCROLL).not()
    }

    /**
     * A section passed in is tracked right away, while author-based screens are tracked after
     * their section loads. The collector only records progress values, and they reach the rows
     * later in applyProgressToRows.
     */
    init {
        section?.let { trackScreenOpen(it) }

        launch {
            // A newer value for the same video id overwrites the older one, so only the latest
            // progress per video is kept.
            progressRepository.progressUpdates().collect { (videoId, tvProgress) ->
                progressByVideoId[videoId] = tvProgress
            }
        }
    }

    /**
     * A playlist opens the details screen only when the details toggle is on and it has more than
     * one item. Otherwise it is sent as ordinary content, so a playlist with count 1 always gives
     * ContentSelected.
     */
    internal fun openPlaylist(playlist: TvPlaylist) {
        val needShowPlaylist =
            FeatureToggles.instance
                .isEnabled(TvAppFeatures.Type.FEATURE_SMART_TV_PLAYLIST_DETAILS) &&
                playlist.count > 1

        if (needShowPlaylist) {
            _events.send(CatalogEffect.PlaylistSelected(playlist))
        } else {
            _events.send(CatalogEffect.ContentSelected(playlist))
        }
    }

    /**
     * The source is chosen by priority, and an author id wins even when a section is also set.
     * With neither source, it waits 200 ms and patches Refresh.
     */
    internal fun initCatalog() {
        when {
            authorId != null -> {
                loadSectionByAuthorId(authorId)
            }

            section != null -> {
                loadSectionBySectionId(section)
            }

            else -> {
                launch {
                    delay(200)
                    patch(CatalogEvent.Refresh)
                }
            }
        }
    }

    private fun loadSectionByAuthorId(authorId: UserId) {
        launch(exceptionHandler) {
            // Loads up to 20 items per container. The returned section, not the one from the
            // constructor, supplies the row ids and the tracked screen open.
            val (section, containers) = sectionRepository.loadByAuthorId(authorId = authorId, itemCount = 20)
            val rows = buildRowsFromContainers(constructorContainers = containers, sections = section.contents)
            trackScreenOpen(section)
            patch(CatalogEvent.InitialCatalogLoaded(rows))
        }
    }

    /**
     * Empty section contents get the same delayed Refresh as a missing source, and nothing is
     * requested from the repository.
     */
    internal fun loadSectionBySectionId(section: TvDefaultSection) {
        if (section.contents.isEmpty()) {
            launch {
                delay(200)
                patch(CatalogEvent.Refresh)
            }
            return
        }
        launch(exceptionHandler) {
            // Requests the first 3 rows with up to 20 items each. A non-null returned link lets
            // later pages be fetched through the loader row.
            val (link, containers) = containerRepository.loadBySection(section = section, lines = 3, itemCount = 20)
            val rows = buildRowsWithLink(
                startIndex = 0,
                link = link,
                containers = containers,
                sections = section.contents,
            )
            patch(CatalogEvent.InitialCatalogLoaded(rows))
        }
    }

    /**
     * Only links that are TvAllBlocksLoader can load more blocks. A section is needed to look up
     * row ids, so a screen without one stops here.
     */
    internal fun internalLoadMoreRows(state: CatalogViewState.Main, link: TvMediaContainerLink) {
        if (link !is TvAllBlocksLoader) return
        val section = section ?: return

        launch(exceptionHandler) {
            val (nextLink, containers) = link.loadBlocks()
            // The rows whose hasItemId is true give the offset for the new rows. For example, if
            // three rows report hasItemId, the new rows get indexes 3, 4 and so on, and they read
            // section.contents from position 3.
            val loadedCount = state.items.filter { it.hasItemId }.size
            val rows = buildRowsWithLink(
                startIndex = loadedCount,
                link = nextLink,
                containers = containers,
                sections = section.contents,
            )
            patch(CatalogEvent.MoreContentBlocksLoaded(rows))
        }
    }

    /**
     * Paginates inside a single row, acting only when the row at index ends with a
     * TvHorizontalLoader. The index must be valid for state.items, or the lookup throws.
     */
    private fun loadMore(
        state: CatalogViewState,
        index: Int,
    ) {
        if (state !is CatalogViewState.Main) return
        val item = state.items[index]
        val loader = item.items.lastOrNull() as? TvHorizontalLoader ?: return
        if (loader.index != -1 && loader.index != -2) { // -1 and -2 mark the rows loader and the footer row
            // The reloaded row keeps its other fields, but its items are rebuilt from the returned
            // container. The row therefore ends with a new loader only if that container still has
            // a link, or with a more-clips tile if it has clips and endless scroll is off.
            launch(exceptionHandler) {
                val container = containerRepository.loadMore(loader.link)
                val moreMediaItem = item.copy(
                    items = buildMediaList(item.index, container),
                )
                patch(CatalogEvent.MoreMediaForContentBlockLoaded(moreMediaItem))
            }
        }
    }

    /**
     * Sends a SCREEN.OPEN event carrying the section id and title. It is called from init when a
     * section is given and again after each author-based load.
     */
    fun trackScreenOpen(section: TvDefaultSection) {
        EventTracking.track(
            Event
                .builder()
                .setTracker("MyTracker")
                .name("SCREEN.OPEN")
                .addParam("SCREEN.NAME", "SCREEN.TV_VIDEO_CATALOG")
                .addParam(
                    CatalogSection.sectionId,
                    section.id,
                ).addParam(
                    CatalogSection.sectionTitle,
                    section.title,
                ).build(),
        )
    }

    /**
     * Builds rows for author screens, where row i takes its id from sections[i]. The sections list
     * must therefore be at least as long as the containers, or the lookup throws. The title
     * prefers the videos/streams title, then the playlists title, then empty. Items are capped by
     * buildMediaListLimited, and the container is kept on the row.
     */
    fun buildRowsFromContainers(
        constructorContainers: List<TvMediaContainer>,
        sections: List<TvSection>,
    ) = constructorContainers.mapIndexed { index, container ->
        TvHorizontalCatalogItem(
            id = sections[index].id,
            index = index,
            title =
                container.getTitle(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    ?: container.getTitle(TvMediaContentType.Playlists).orEmpty(),
            subTitle =
                container.getSubTitle(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    .orEmpty(),
            items = buildMediaListLimited(container),
            container = container,
        )
    }

    /**
     * Numbers the rows from startIndex and reads their ids from sections at the same offset. After
     * the content rows it adds at most one extra row. That row is a footer with index -2 when
     * there is no next link and more than 3 rows exist in total. It is a loader row with index -1
     * when a next link exists.
     */
    private fun buildRowsWithLink(
        startIndex: Int,
        link: TvMediaContainerLink?,
        containers: List<TvMediaContainer>,
        sections: List<TvSection>,
    ): List<TvHorizontalCatalogItem> {
        val rows =
            containers.mapIndexed { index, container ->
                val videoTitle = container
                    .getTitle(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    ?: container.getTitle(TvMediaContentType.Playlists)
                    ?: ""

                TvHorizontalCatalogItem(
                    id = sections[startIndex + index].id,
                    index = startIndex + index,
                    title = videoTitle,
                    items = buildMediaList(startIndex + index, container),
                )
            }.toMutableList()

        // With startIndex 3, 2 new rows and a null link, index is 5, which is above 3, so the
        // footer is added. A first page of 3 rows with no link gives 3 and no footer.
        val index = startIndex + rows.size
        if (link == null && index > 3) {
            rows +=
                TvHorizontalCatalogItem(
                    id = null,
                    index = -2,
                    title = "",
                    items =
                        listOfNotNull(
                            TvCatalogUpMediaContent,
                            TvCatalogAuthMediaContent.takeIf { !AccountBridgeHolder.getService().isLoggedIn() && TvAppFeatures.Type.FEATURE_SMART_TV_EMBEDDED_AUTH.isEnabled() }
                        )
                )
        }
        // The four placeholders share one link and the index -1, which loadMore skips.
        // handleVideoLoaderClick finds this row by that index to fetch the next page.
        link?.let {
            rows +=
                TvHorizontalCatalogItem(
                    id = null,
                    index = -1,
                    title = "",
                    items =
                        listOf(
                            VideoLoader(-1, it),
                            VideoLoader(-1, it),
                            VideoLoader(-1, it),
                            VideoLoader(-1, it),
                        ),
                )
        }
        return rows
    }

    /**
     * Orders a row as banners, then playlists, then videos and streams, with at most one trailing
     * marker. If the row has clips and endless scroll is off, the marker is a more-clips tile,
     * added even when there is no link. Otherwise a ClipLoader or VideoLoader carrying the row
     * index is added only if the container has a videos/streams link.
     */
    fun buildMediaList(
        index: Int,
        container: TvMediaContainer,
    ): List<TvMedia> {
        var videos: List<TvMedia> = container.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
        videos =
            videos.toMutableList().apply {
                // A single clip anywhere among the videos makes the whole row count as a clips row
                // when the marker is chosen.
                val hasClips = videos.any { it is TvClip }
                if (hasClips && isEndlessScrollDisabled) {
                    add(TvMoreClipsMediaContent)
                } else {
                    container.getLink(TvMediaContentType.Videos, TvMediaContentType.Streams)?.let {
                        if (hasClips) {
                            add(ClipLoader(index, it))
                        } else {
                            add(VideoLoader(index, it))
                        }
                    }
                }
            }
        return listOf(
            container.getMedia(TvMediaContentType.Banners),
            container.getMedia(TvMediaContentType.Playlists),
        ).flatten() + videos
    }

    /**
     * Keeps at most 12 videos or streams and adds a more tile only when there were more than 12,
     * then all playlists; banners are left out. For example, 15 videos without clips give 12
     * videos, TvMoreVideoMediaContent and then the playlists.
     */
    private fun buildMediaListLimited(container: TvMediaContainer): List<TvMedia> {
        var videos: List<TvMedia> = container.getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
        videos =
            mutableListOf<TvMedia>().apply {
                val tv = videos.take(12)
                addAll(tv)
                if (videos.size > 12) {
                    val hasClips = videos.any { it is TvClip }
                    if (hasClips) {
                        add(TvMoreClipsMediaContent)
                    } else {
                        add(TvMoreVideoMediaContent)
                    }
                }
            }
        return listOf(
            videos,
            container.getMedia(TvMediaContentType.Playlists),
        ).flatten()
    }

    fun onBannerButtonClicked(action: TvButtonAction) {
        when (action) {
            is TvButtonAction.OpenScreen -> {
                val effect =
                    when (action.screenType) {
                        TvButtonAction.OpenScreen.ScreenType.AUTH -> CatalogEffect.OpenAuth(true)
                        TvButtonAction.OpenScreen.ScreenType.KIDS_ONBOARDING -> CatalogEffect.EnableOrCreateKidMode
                    }

                _events.send(effect)
            }

            is TvButtonAction.HideBlock -> {
                // The block is hidden in state first, and the repository call follows in a
                // separate coroutine launched without exceptionHandler. The state change does not
                // wait for the request.
                patch(CatalogEvent.HideBlock(action.screenId))
                launch {
                    val blockId = action.screenId
                    containerRepository.hideBlock(blockId)
                }
            }
        }
    }

    private fun openClipsPlayer(
        list: List<TvClip>,
        clickPosition: Int,
        itemId: String?,
    ) {
        // Sends the clips from clickPosition to the end of the list, with each one keyed by its
        // content key and track code. clickPosition must lie in 0..list.size, or subList throws. A
        // null itemId is sent as an empty string.
        val clipLoadData =
            list.subList(clickPosition, list.size).map { clip ->
                TvClipLoadData(TvContentLinks.getContentKey(clip), clip.trackCode)
            }
        _events.send(CatalogEffect.ClipsLoaded(clipLoadData, itemId.orEmpty()))
    }

    internal fun handleMediaClick(
        state: CatalogViewState,
        media: TvMedia,
        sourceInfo: TvHorizontalCatalogItem,
        index: Int,
        container: TvMediaContainer?,
    ) {
        // Keeps only the clips of the row, in row order. When this list is empty, neither clip
        // branch below can match.
        val clips = sourceInfo.items.mapNotNull { it as? TvClip }
        when {
            media is TvCatalogUpMediaContent -> {
                if (state !is CatalogViewState.Main) return
                patch(CatalogEvent.UpdateMenuState(state.menuState))
            }
            media is TvCatalogAuthMediaContent -> {
                _events.send(CatalogEffect.OpenAuth(false))
            }
            media is TvMoreVideoMediaContent -> {
                // The more-videos tile opens a container only when one is passed in, using the row
                // title and subtitle.
                container?.let { _events.send(CatalogEffect.ContainerOpened(it, sourceInfo.title, sourceInfo.subTitle)) }
            }
            clips.isNotEmpty() && media is TvMoreClipsMediaContent -> {
                // With the show-more toggle on, the player starts at the given index. With it off,
                // the player starts at the row's first clip.
                openClipsPlayer(clips, if (TvAppFeatures.Type.FEATURE_SMART_TV_CLIPS_SHOW_MORE.isEnabled()) index else 0, sourceInfo.id)
            }
            clips.isNotEmpty() && media is TvClip -> {
                openClipsPlayer(clips, index, sourceInfo.id)
            }
            media is TvPlayableContent -> {
                // Any TvPlayableContent that reaches here must also be a TvContent, or the cast
                // throws.
                _events.send(CatalogEffect.ContentSelected(media as TvContent))
            }
            media is TvPlaylist -> {
                openPlaylist(media)
            }
        }
    }

    /**
     * Fetches the next page only when the last row is the loader row with index -1 and its last
     * item is a VideoLoader. Any other state is ignored.
     */
    internal fun handleVideoLoaderClick(state: CatalogViewState) {
        if (state !is CatalogViewState.Main) return
        val row = state.items.lastOrNull()
        val mediaLoader = row?.items?.lastOrNull() as? VideoLoader
        if (row?.items?.isNotEmpty() == true &&
            mediaLoader != null &&
            row.index == -1
        ) {
            internalLoadMoreRows(state, mediaLoader.link)
        }
    }

    /**
     * Marks the screen as shown and, when asked, shows a snackbar for the current account from
     * authProvider. It then reloads the catalog through initCatalog.
     */
    internal fun handleAuthChanged(action: CatalogAction.AuthChanged) {
        patch(CatalogEvent.Shown)
        if (action.isShowAccountSnackbar) {
            val account: TvAccount = authProvider.account
            patch(CatalogEvent.ShowAccountChangedSnackbar(account))
        }
        initCatalog()
    }

    /**
     * In the loading state, only the menu state is patched again. In the main state, focus is
     * enabled first. Then, with no buffered progress, an expanded menu stops here and a collapsed
     * menu only patches its state again. Buffered progress, or any other menu state, goes through
     * applyProgressToRows.
     */
    internal fun handleMenuVisibility(state: CatalogViewState) {
        if (state is CatalogViewState.Loading) {
            patch(CatalogEvent.UpdateMenuState(state.menuState))
        } else if (state is CatalogViewState.Main) {
            patch(CatalogEvent.Focusability(true))
            if (progressByVideoId.isEmpty() && state.menuState == TvMenuVisibleState.EXPANDED) {
                return
            }
            if (progressByVideoId.isNotEmpty() || state.menuState != TvMenuVisibleState.COLLAPSED) {
                applyProgressToRows(state)
            } else {
                patch(CatalogEvent.UpdateMenuState(state.menuState))
            }
        }
    }

    /**
     * Both submit methods forward the items reported by the view to their trackers unchanged.
     */
    internal fun submitContainerRows(rows: List<TvTrackedItem<TvHorizontalCatalogItem>>) {
        containerSink.track(rows)
    }

    internal fun submitMediaRows(items: List<TvTrackedItem<TvMedia>>) {
        mediaSink.track(items)
    }

    /**
     * Rebuilds every row and gives each TvVideo whose resource id has buffered progress a copy
     * carrying that progress. All other media are kept as they are. A collapsed menu resets focus
     * to a new Focused value; otherwise the current focus is kept.
     */
    internal fun applyProgressToRows(state: CatalogViewState.Main) {
        val newRows =
            state.items.map { raw ->
                val items =
                    raw.items.map { media ->
                        if (media is TvVideo && progressByVideoId.containsKey(media.resource.id)) {
                            val progress = progressByVideoId[media.resource.id]
                            if (progress != null) {
                                media.copy(viewedProgress = progress)
                            } else {
                                media
                            }
                        } else {
                            media
                        }
                    }
                raw.copy(items = items)
            }

        val focus =
            if (state.menuState == TvMenuVisibleState.COLLAPSED) {
                TvHorizontalCatalogFocus.Focused()
            } else {
                state.focus
            }
        // Clearing after the merge means each buffered value is applied once. Later updates build
        // up again until the next call.
        progressByVideoId.clear()

        patch(CatalogEvent.ContentWithFocus(newRows, focus))
    }

    /**
     * Routes each action to its handler, which either patches an event to the reducer or sends an
     * effect. The state passed in is the one the handlers check.
     */
    override fun handleAction(
        state: CatalogViewState,
        action: CatalogAction,
    ) {
        when (action) {
            is CatalogAction.AuthChanged -> {
                handleAuthChanged(action)
            }
            is CatalogAction.Reload -> {
                // Collapsed is patched before the reload starts, so the reducer gets it ahead of
                // any loaded-rows event.
                patch(CatalogEvent.Collapsed)
                initCatalog()
            }
            is CatalogAction.MediaSelected -> {
                handleMediaClick(state, action.media, action.sourceInfo, action.sectionPosition, action.index)
            }
            is CatalogAction.ItemSelected -> {
                loadMore(state, action.index)
            }
            is CatalogAction.OnResume -> {
                handleMenuVisibility(state)
            }
            is CatalogAction.OnPause -> {
                // Pausing turns focus off. Resuming turns it back on through handleMenuVisibility.
                patch(CatalogEvent.Focusability(false))
            }
            is CatalogAction.Ready -> {
                // Ready goes through handleVideoLoaderClick, which fetches the next page only when
                // the loader row is last.
                handleVideoLoaderClick(state)
            }
            is CatalogAction.MenuVisibilityChanged -> {
                patch(CatalogEvent.UpdateMenuState(action.menuState))
            }
            is CatalogAction.SectionsLoaded -> {
                // Rows and media reported by the view go to their trackers, and the reducer state
                // is left unchanged.
                submitContainerRows(action.sections)
            }
            is CatalogAction.MediaLoaded -> {
                submitMediaRows(action.paginationItems)
            }
            is CatalogAction.Loading -> {
                patch(CatalogEvent.Shown)
            }
            CatalogAction.AccountChangedSnackbarDismissed -> {
                patch(CatalogEvent.AccountChangedSnackbarDismmissed)
            }
            is CatalogAction.ButtonClicked -> {
                onBannerButtonClicked(action.buttonAction)
            }
        }
    }
}
