/*
 * Loads search results for the query one page at a time and sends the full list of accumulated
 * videos to the view after each page. The shared state is items, loadedCount, hasMore and the
 * single tracked request. loadData returns early while a request is active or when no more pages
 * remain. During a load the view shows placeholder cells: twelve on the first load, or padding
 * rows after the items already loaded. A click stores the position and video, and onPlayerClosed
 * later uses them to refresh watch progress and restore the selection.
 */
package com.vk.tv.ui.searchallresult

import apicall.ApiCallAdapter
import app.api.request.ApiRequestFactory
import com.vk.api.generated.video.dto.VideoSearchExtendedSortDto
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isActive
import com.vk.core.util.DisposableHolder
import com.vk.log.L
import com.vk.tv.CatalogItemsMapper
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.WatchProgressTracker
import io.reactivex.rxjava3.disposables.Disposable
import video.api.VideoApiFactory
import selection.VideoSelection

/**
 * Presenter
 *
 * @param view [SearchAllResultView] Вью
 * @param query [String] Поисковый запрос
 */
class SearchAllResultPresenter(
    private val view: SearchAllResultView,
    private val query: String,
) : SearchAllResultActions {

    private val paginationHolder = DisposableHolder()
    private var paginationDisposable: Disposable? by paginationHolder
    private var pendingSelection: VideoSelection? = null
    private var items: MutableList<VideosAdapterItem> = mutableListOf()
    private var loadedCount: Int = 0
    private var hasMore: Boolean = true
    /**
     * Twelve placeholders fill three rows of four.
     */
    private val placeholders = List(12) { VideosAdapterItem.PlaceholderItem }

    override fun loadData() {
        // Only one page request runs at a time. Repeated selection events during a load are
        // ignored.
        if (paginationDisposable?.isActive() == true) return
        if (query.isEmpty() || !hasMore) return
        if (items.isEmpty()) {
            view.showItems(placeholders, isFocus = true)
        }
        // Captured before the request, because items grows when the result arrives. Only the first
        // page moves focus to the first cell.
        val isFirstLoad = items.isEmpty()
        // Each request passes loadedCount, which the map step advances by the size of every
        // received page, and asks for 20 items.
        paginationDisposable = ApiRequestFactory.wrapRequest(
            ApiCallAdapter.adapt(
                VideoApiFactory.create()
                    .videoSearchExtended(
                        query,
                        VideoSearchExtendedSortDto.RELEVANCE,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        loadedCount,
                        null,
                        null,
                        20,
                        null,
                        null,
                        null,
                        listOf(
                            "members_count",
                            "photo",
                            "photo_50",
                            "photo_100",
                            "photo_200"
                        )
                    )
            )
        )
            .toObservable()
            .map { dto ->
                loadedCount += dto.items.size
                // Example: with a total count of 45, pages of 20, 20 and 5 bring loadedCount to
                // 45, so hasMore becomes false. An empty page also stops paging.
                hasMore = dto.items.isNotEmpty() && loadedCount < dto.count
                CatalogItemsMapper().mapVideos(dto.items, dto.profiles, dto.groups, 384)
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .doOnSubscribe {
                // On the first load the twelve placeholders are already on screen, so padding is
                // only added for later pages.
                if (items.isNotEmpty()) {
                    // В строке должно быть 4 элемента, добавляем placeholder'ы таким образом
                    val shutdownAdds = 4
                    // Example: 22 items gives 22 % 4 = 2, so 4 - 2 = 2, which is not 4, so 6
                    // placeholders are added: 2 complete the row and 4 more form a new row. With
                    // 20 items the result is 4, so one row is added.
                    val shutdownAddsCount = shutdownAdds - items.size % shutdownAdds
                    val finalShutdown = if (shutdownAddsCount == 4) {
                        shutdownAddsCount
                    } else {
                        4 + shutdownAddsCount
                    }
                    // A copy keeps placeholders out of items.
                    val itemsWithPlaceholders = items.toMutableList()
                    itemsWithPlaceholders.addAll(placeholders.take(finalShutdown))
                    view.showItems(itemsWithPlaceholders, isFocus = false)
                }
            }
            .subscribe(
                { newItems ->
                    items.addAll(newItems)
                    // toList hands the view a snapshot, not the mutable list that later pages
                    // append to.
                    view.showItems(items.toList(), isFocus = isFirstLoad)
                },
                { error ->
                    L.i(error)
                    // Drops the placeholders and leaves hasMore unchanged, so a later selection
                    // can retry. After a failed first load this shows an empty list.
                    view.showItems(items.toList(), isFocus = false)
                },
            )
    }

    override fun onVideoClicked(
        position: Int,
        video: VideosAdapterItem.Video,
    ) {
        // Only the last clicked video is kept, and nothing clears it, so each player close uses
        // the most recent click.
        pendingSelection = VideoSelection(position, video)
        view.openPlayer(FullScreenVideoArgModel(video = video, autoPlay = false))
    }

    override fun onPlayerClosed() {
        pendingSelection?.let { selection ->
            val tracker = WatchProgressTracker
            // Stores the progress read from the tracker on the item itself. Focus returns to the
            // clicked position only when that progress is non-zero.
            selection.video.watchedVideoProgress = tracker.getWatchedPercent(selection.video.video)
            if (selection.video.watchedVideoProgress != 0) {
                view.selectPosition(selection.position)
            }
        }
    }

    companion object
}
