/*
 * Runs a video search for each non-empty query and feeds the view three states: eight placeholder
 * rows when the request is subscribed, then either the mapped results or an empty list on error.
 * The response is turned into adapter items by SearchResultsMapper before being moved to the main
 * looper for display. onVideoClicked stores the clicked position and video before opening the
 * player, and onRetry later reads that stored selection to refresh its watched progress. onClear
 * disposes whatever request is held, so no result reaches the view after it.
 */
package com.vk.tv.ui.search

import app.api.request.ApiRequestFactory
import selection.VideoSelection
import apicall.ApiCallAdapter
import com.vk.api.generated.video.dto.VideoSearchExtendedResponseDto
import com.vk.api.generated.video.dto.VideoSearchExtendedSortDto
import com.vk.core.concurrent.ThreadPools
import com.vk.core.util.DisposableHolder
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.CatalogItemsMapper
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.WatchProgressTracker
import video.api.VideoApiFactory

class SearchPresenter2(private val view: SearchView) : SearchPresenter {

    private var selection: VideoSelection? = null

    /**
     * Fixed list of MAX_VISIBLE_ITEMS placeholder rows, reused on every subscription so a new
     * search first shows this loading layout.
     */
    private val items = MutableList(MAX_VISIBLE_ITEMS) { VideosAdapterItem.PlaceholderItem }

    private var disposable by DisposableHolder()

    init {
        EventTracking.trackScreen("SCREEN.TV_SEARCH_INPUT")
    }

    override fun onClear() {
        disposable?.dispose()
        disposable = null
    }

    override fun onQueryChanged(query: String) {
        // An empty query starts no request, so the held subscription and the rows on screen stay
        // as they were.
        if (query.isEmpty()) return

        disposable = ApiRequestFactory.wrapRequest(
            ApiCallAdapter.adapt(
                VideoApiFactory.create().videoSearchExtended(
                    q = query,
                    sort = VideoSearchExtendedSortDto.RELEVANCE,
                    adult = false,
                    searchOwn = true,
                    offset = 0,
                    count = 20,
                    fields = listOf(
                        "members_count",
                        "photo",
                        "photo_50",
                        "photo_100",
                        "photo_200"
                    )
                )
            )
        ).toObservable()
            .map(SearchResultsMapper::invoke)
            .observeOn(ThreadPools.mainLooperScheduler)
            .doOnSubscribe { view.showResults(items) }
            .subscribe(
                { results ->
                    view.showResults(results)
                }, { error ->
                    view.showResults(emptyList())
                    // The error is only logged; the view has already been given an empty list, so
                    // the list never keeps stale results after a failed search.
                    L.i(error)
                }
            )
    }

    override fun onRetry() {
        selection?.let {
            // Refreshes progress from the tracker, since playback in the player may have changed
            // it after the click.
            it.video.watchedVideoProgress = WatchProgressTracker.getWatchedPercent(it.video.video)
            // Focus is restored only when some progress is recorded; a zero percent leaves the
            // current selection untouched.
            if (it.video.watchedVideoProgress != 0) {
                view.setSelectedIndex(it.position)
            }
        }
    }

    override fun onVideoClicked(index: Int, video: VideosAdapterItem.Video) {
        // Must be stored before the player opens, because onRetry reads it when the screen comes
        // back.
        selection = VideoSelection(index, video)

        view.openPlayer(FullScreenVideoArgModel(video = video, autoPlay = false))
    }

    object SearchResultsMapper : (VideoSearchExtendedResponseDto) -> List<VideosAdapterItem> {
        override fun invoke(obj: VideoSearchExtendedResponseDto): List<VideosAdapterItem> {
            var mappedItems: MutableList<VideosAdapterItem> = CatalogItemsMapper()
                .mapVideos(obj.items, obj.profiles, obj.groups, 384)
                .toMutableList()

            // Only the first results are shown, followed by an "all results" entry
            if (obj.items.size > MAX_VISIBLE_ITEMS && obj.count > MAX_VISIBLE_ITEMS) {
                // Example: 20 returned items with a total count of 150 give 8 videos plus one
                // AllResult entry, 9 rows; 5 items, or a total count of 8 or less, are left as
                // mapped.
                mappedItems = mappedItems.take(MAX_VISIBLE_ITEMS).toMutableList()
                mappedItems.add(VideosAdapterItem.AllResult())
            }

            return mappedItems
        }
    }

    companion object {
        private const val MAX_VISIBLE_ITEMS = 8
    }
}
