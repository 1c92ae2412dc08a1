/*
 * Drives a TV catalog screen for one section. It first loads the section's block tabs together
 * with the first block's items, then loads items for each block the user selects, and appends
 * further pages on request. Items are cached per block id in itemsByBlock. Selection and
 * pagination both read that cache through currentBlockId, which loadFirstPage sets before any
 * pagination can find a cursor. Every request maps the response to adapter items and then switches
 * to the main looper scheduler before calling the view.
 */
package com.vk.tv.ui.media

import apicall.ApiCallAdapter
import catalog.api.CatalogApiFactory
import catalog.api.getBlockItems
import app.api.request.ApiRequestFactory
import com.vk.api.generated.catalog.dto.CatalogBlockDataTypeDto
import com.vk.api.generated.catalog.dto.CatalogBlockItemsDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isActive
import com.vk.core.util.DisposableHolder
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.CatalogItemsMapper
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.SectionType
import com.vk.tv.entity.catalog.TvCatalogBlockDataType
import com.vk.tv.entity.catalog.TvCatalogSection
import com.vk.tv.logs.CatalogLogTags
import com.vk.tv.ui.media.adapter.SelectableItem
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.WatchProgressTracker
import io.reactivex.rxjava3.disposables.Disposable
import selection.VideoSelection

class VideoCatalogPresenter(
    private val view: TVMediaView,
    private val section: TvCatalogSection,
) : TVMediaPresenter {

    /**
     * Result of the first-page chain: the block tabs, the first block's items, and the block data
     * type that later chooses the span count.
     */
    class CatalogPage(
        val blocks: List<SelectableItem>,
        val items: List<VideosAdapterItem>,
        val blockType: TvCatalogBlockDataType,
    )

    /**
     * Set on video click so resumePlayback can refresh that video's progress and reselect its
     * position.
     */
    private var selection: VideoSelection? = null
    private var disposable: Disposable? by DisposableHolder()
    private var paginationDisposable: Disposable? by DisposableHolder()

    private var currentBlockId: String = ""
    /**
     * Insertion-ordered sets keep items in arrival order and drop ones equal to items already
     * cached, so re-fetching a block appends only new entries.
     */
    private val itemsByBlock = mutableMapOf<String, LinkedHashSet<VideosAdapterItem>>()
    private val pageSize = 20
    /**
     * Reset to true on every selection, set from the first block's nextFrom, and cleared when a
     * page comes back empty or fails.
     */
    private var canLoadMore = true
    private val sectionType = SectionType.fromCode(section.subtitle.orEmpty())
    private val playlistSpan = 4
    private val albumSpan = 5
    private val videoShimmers = List(12) { VideosAdapterItem.PlaceholderItem }
    private val albumShimmers = List(10) { VideosAdapterItem.EmptyItem }
    private val paginationShimmers = List(10) { SelectableItem.SectionPlaceholder }

    /**
     * MyPlaylist sections always get video placeholders; other sections get album placeholders
     * only for ALBUMS blocks.
     */
    private fun getShimmers(type: TvCatalogBlockDataType): List<VideosAdapterItem> = when {
        sectionType == SectionType.MyPlaylist -> videoShimmers
        type != TvCatalogBlockDataType.ALBUMS -> videoShimmers
        else -> albumShimmers
    }

    /**
     * Copies the current block's items and pads them with placeholders for a loading row. With
     * span 4 and 10 items: 4 - 2 = 2, which is not 4, so 2 + 4 = 6 and the total is 16. With 8
     * items the count stays 4. take caps the padding at the shimmer list length. The type comes
     * from the first stub block, not the current block.
     */
    private fun buildItemsWithPlaceholders(): List<VideosAdapterItem> {
        val items = itemsByBlock[currentBlockId]?.toMutableList() ?: return emptyList()
        val type = section.stubBlocks?.firstOrNull()?.dataType ?: TvCatalogBlockDataType.VIDEOS
        val spanCount = getSpanCount(type)
        var placeholderCount = spanCount - (items.size % spanCount)
        if (placeholderCount != spanCount) {
            placeholderCount += spanCount
        }
        getShimmers(type).take(placeholderCount).let { items.addAll(it) }
        return items
    }

    /**
     * MyPlaylist uses 4 columns, ALBUMS blocks 5, and everything else 4.
     */
    private fun getSpanCount(type: TvCatalogBlockDataType): Int = when {
        sectionType == SectionType.MyPlaylist -> playlistSpan
        type == TvCatalogBlockDataType.ALBUMS -> albumSpan
        else -> playlistSpan
    }

    init {
        val logEvent = Event.builder().setTracker("MyTracker")
            .name("SCREEN.OPEN")
            .addParam("SCREEN.NAME", "SCREEN.TV_VIDEO_CATALOG")
            .addParam(CatalogLogTags.KEYS.sectionId, section.sectionId)
            .addParam(CatalogLogTags.KEYS.sectionIcon, section.subtitle ?: "")
            .build()
        EventTracking.track(logEvent)
    }

    override fun release() {
        disposable = null
        paginationDisposable = null
    }

    /**
     * canLoadMore is reset before the type check, so even a non-section item re-enables
     * pagination.
     */
    override fun onItemSelected(item: SelectableItem, force: Boolean) {
        canLoadMore = true

        if (item !is SelectableItem.SectionItem) {
            return
        }

        val blockId = item.section.blockId.orEmpty()
        // An empty id is ignored, and reselecting the current block is ignored unless force is
        // set.
        if (blockId.isEmpty() || (currentBlockId == blockId && !force)) {
            return
        }

        disposable = null
        paginationDisposable = null

        currentBlockId = blockId

        // Cached items are shown at once, otherwise a placeholder grid is shown. In both cases the
        // block is fetched again below.
        itemsByBlock[currentBlockId]?.toList()?.let {
            view.showVideos(it)
        } ?: run {
            view.showContent(getShimmers(item.dataType), emptyList(), getSpanCount(item.dataType), false)
        }

        loadBlockItems(blockId)
    }

    /**
     * Fetches the first page of blockId and merges it into that block's cached set, or creates the
     * set. It keys by the captured parameter, not by currentBlockId.
     */
    private fun loadBlockItems(blockId: String) {
        disposable = ApiRequestFactory.wrapRequest(
            ApiCallAdapter.adapt(
                CatalogApiFactory.create().getBlockItems(
                    blockId = blockId,
                    count = pageSize
                )
            )
        ).toUiObservable().map { response ->
            parseAnyItems(response)
        }.map { items ->
            itemsByBlock[blockId]?.let { old ->
                old.addAll(items)
                old.toList()
            } ?: run {
                itemsByBlock[blockId] = linkedSetOf(*items.toTypedArray())
                items
            }
        }.observeOn(ThreadPools.mainLooperScheduler).subscribe({ items ->
            view.showVideos(items)
        }, { t ->
            L.i(t)
            view.showError(TVMediaErrorType.Error(t))
        })
    }

    /**
     * Recomputes the watched percent of the last clicked video, and reselects it only when some
     * progress exists.
     */
    override fun resumePlayback() {
        selection?.apply {
            video.watchedVideoProgress =
                WatchProgressTracker.getWatchedPercent(video.video)
            if (video.watchedVideoProgress != 0) {
                view.selectItem(this.position)
            }
        }
    }

    override fun onVideoClicked(position: Int, video: VideosAdapterItem.Video) {
        selection = VideoSelection(position, video)
        view.openPlayer(FullScreenVideoArgModel(video = video))
    }

    /**
     * Skips while a page request is still active or after pagination has stopped.
     */
    override fun loadNextPage() {
        if (paginationDisposable?.isActive() == true || !canLoadMore) {
            return
        }

        // The cursor is the nextFrom of the last cached item. A missing cache or empty cursor ends
        // here.
        val startId = itemsByBlock[currentBlockId]?.lastOrNull()?.nextFrom ?: return
        if (startId.isNullOrEmpty()) {
            return
        }

        // The padded snapshot is built before the request. It is shown on subscribe and replaced
        // by the merged list on success.
        val oldItems = buildItemsWithPlaceholders()

        paginationDisposable = ApiRequestFactory.wrapRequest(
            ApiCallAdapter.adapt(
                CatalogApiFactory.create().getBlockItems(
                    blockId = currentBlockId,
                    startFrom = startId,
                    count = pageSize
                )
            )
        ).toUiObservable().map {
            parseAnyItems(it)
        }.map {
            // An empty page stops further pagination.
            canLoadMore = it.isNotEmpty()
            // currentBlockId is read when the response arrives. A missing cache entry throws and
            // is routed to the error handler below.
            itemsByBlock[currentBlockId]?.let { old ->
                old.addAll(it)
                old.toList()
            } ?: error("Cache was corrupted!")
        }.observeOn(ThreadPools.mainLooperScheduler).doOnSubscribe {
            view.appendVideos(oldItems)
        }.subscribe({
            view.appendVideos(it)
        }, {
            L.i(it)
            canLoadMore = false
            // For this error code, the list is re-sent without ItemMarker entries, and only when
            // the snapshot holds any. Every other error goes to showError.
            if (it is VKApiExecutionException && it.code == 104) {
                // No next page: only drop the placeholders
                if (oldItems.isNotEmpty() && oldItems.find { item -> item is VideosAdapterItem.ItemMarker } != null) {
                    view.appendVideos(oldItems.filter { item -> item !is VideosAdapterItem.ItemMarker })
                }
            } else {
                view.showError(TVMediaErrorType.Error(it))
            }
        })
    }

    /**
     * Shows placeholders at once. Tab placeholders appear only when the section has more than one
     * stub block.
     */
    override fun loadFirstPage() {
        val type = section.stubBlocks?.firstOrNull()?.dataType ?: TvCatalogBlockDataType.VIDEOS
        val marker = if ((section.stubBlocks?.size ?: 0) <= 1) {
            emptyList()
        } else {
            paginationShimmers
        }
        view.showContent(getShimmers(type), marker, getSpanCount(type), true)

        // Requests the section's block links with the first block's data included, so tabs and
        // first items come from one response.
        disposable = ApiRequestFactory.wrapRequest(
            ApiCallAdapter.adapt(
                CatalogApiFactory.create().catalogGetSectionBlocksLinks(
                    sectionId = section.sectionId,
                    count = pageSize,
                    needFirstBlockData = true
                )
            )
        ).toUiObservable().map { section ->

            // No first block means the section can't be shown.
            if (section.blockItems == null) {
                throw TVMediaErrorType.CantLoadFirstBlock(sectionType)
            }

            // The first block's data type is given to every tab.
            val type = section.blockItems?.block?.dataType?.value?.let {
                TvCatalogBlockDataType.fromValue(it)
            } ?: TvCatalogBlockDataType.NONE

            val blocks = section.blocks.map {
                SelectableItem.SectionItem(it, type)
            }

            // The first block is selected and becomes the current one.
            if (blocks.isNotEmpty()) {
                // Marks the first tab selected and makes its id current. With no tabs,
                // currentBlockId keeps its previous value.
                currentBlockId = blocks.first().run {
                    setSelected(true)
                    this.section.blockId.orEmpty()
                }
            }

            // Pagination is allowed only if the first block reports a non-empty nextFrom.
            canLoadMore = !(section.blockItems?.block?.nextFrom.isNullOrEmpty())

            val firstScreenItems = section.blockItems?.let { response ->
                parseAnyItems(
                    response
                ).also {
                    // Seeds the cache so later selection and loadNextPage find this block's items.
                    itemsByBlock[currentBlockId] = linkedSetOf(*it.toTypedArray())
                }
            } ?: emptyList()

            // If there is no first screen - it's error.
            if (firstScreenItems.isEmpty()) {
                throw TVMediaErrorType.CantLoadFirstBlock(sectionType)
            } else {
                CatalogPage(blocks, firstScreenItems, type)
            }
        }.observeOn(ThreadPools.mainLooperScheduler).subscribe({
            view.showBlocks(it.blocks, it.items, getSpanCount(it.blockType))
        }, {
            L.i(it)
            // Errors that are not TVMediaErrorType are shown as CantLoadTopBlocks.
            view.showError((it as? TVMediaErrorType) ?: TVMediaErrorType.CantLoadTopBlocks())
        })
    }

    override fun openPlaylistOwner(position: Int, id: UserId, title: String, ref: String) {
        view.openPlayer(FullScreenVideoArgModel(startPosition = position, ownerId = id, title = title, ref = ref))
    }

    /**
     * Unknown or missing data types yield an empty list, which loadFirstPage treats as a failed
     * first block.
     */
    private fun parseByDataType(
        response: CatalogBlockItemsDto
    ): List<VideosAdapterItem> = when (response.block?.dataType) {
        CatalogBlockDataTypeDto.VIDEOS -> response.run {
            CatalogItemsMapper().mapVideos(videos, profiles, groups, 384, block?.nextFrom.orEmpty())
        }
        CatalogBlockDataTypeDto.ALBUMS -> response.run {
            CatalogItemsMapper().mapAlbums(albums, profiles, groups, 300, block?.nextFrom.orEmpty())
        }
        else -> emptyList()
    }

    // For "Мой плейлист"
    private fun parseMyPlaylist(
        response: CatalogBlockItemsDto
    ): List<VideosAdapterItem>? {
        return when (sectionType) {
            SectionType.MyPlaylist -> {
                CatalogItemsMapper().mapPlaylist(
                    response.albums, response.profiles, response.groups, 300, response.block?.nextFrom.orEmpty()
                )
            }
            else -> null
        }
    }

    // Парсить спсок надо по особому если это "Мой плейлист"
    private fun parseAnyItems(
        response: CatalogBlockItemsDto
    ): List<VideosAdapterItem> {
        // MyPlaylist sections always use the playlist mapping whatever the block's data type.
        // Other sections get null there and fall back to the data type.
        return parseMyPlaylist(response) ?: run {
            parseByDataType(response)
        }
    }
}
