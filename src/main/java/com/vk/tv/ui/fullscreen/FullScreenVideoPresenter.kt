/*
 * Drives the TV full-screen player. It fills a playlist either from album pages or from discover
 * recommendations around a video, passes every list change to the view, and turns user clicks into
 * like, watchlist and subscription requests. The expected call order is showVideoInfo first, then
 * setCurrentVideo whenever the focused item changes, loadMoreVideos near the end of the list, and
 * onDestroy last. Paging requests share loadOffset, canLoadMore and items. Live streams are polled
 * through disposableWatchingLiveStatus until they start or finish, and then the video is fetched
 * again and swapped into items.
 */
package com.vk.tv.ui.fullscreen

import app.api.request.ApiRequestFactory
import com.vk.api.base.ApiCallAdapter
import com.vk.api.generated.video.dto.VideoVideoLiveStatusItemDto
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.bridges.CurrentProfileHolder
import com.vk.bridges.isEduProfile
import com.vk.bridges.ProviderHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.addTo
import com.vk.core.extensions.isActive
import com.vk.core.extensions.replaceAt
import com.vk.core.util.DisposableHolder
import com.vk.core.util.Screen
import com.vk.dto.common.VideoFile
import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracking
import com.vk.subscription.api.SubscribeStatus
import com.vk.tv.CatalogItemsMapper
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.LiveStatusType
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.socket.TvSocketBus
import com.vk.tv.socket.TvSocketPayload
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvSubscriptionRepository
import video.api.VideoApiFactory

class FullScreenVideoPresenter(
    private val view: TvPlayerView,
    private val args: FullScreenVideoArgModel,
    private val videoRepository: TvContentRepository,
    private val feedRepository: TvSubscriptionRepository
) {
    /**
     * Holds the running page request. loadMoreVideos starts a new page only when this one is no
     * longer active.
     */
    private var disposable by DisposableHolder()
    /**
     * Holds either the live-status poll or the single-video reload in loadVideoById. Because of
     * that, startLiveStatusWatch does nothing while a reload is still in flight.
     */
    private var disposableWatchingLiveStatus by DisposableHolder()
    /**
     * Counts the items received so far. It is sent as the offset of the next album or discover
     * page.
     */
    private var loadOffset: Int = 0
    private var canLoadMore: Boolean = true
    private var currentVideo: VideosAdapterItem.Video? = null
    /**
     * Holds the playlist in display order. The view always receives a copy made by toList(), so
     * later changes here do not alter lists it already holds.
     */
    private var items = mutableListOf<VideosAdapterItem>()
    /**
     * Passed once to the first discover initVideoList and then set to null. reportWatchTime also
     * reads it and clears it.
     */
    private var lastVideoId = args.ref
    private var albumId = args.endTime
    private val favoriteSubject = PublishSubject.create<VideoFile>()
    private val likeSubject = PublishSubject.create<VideoFile>()
    private val subscribeSubject = PublishSubject.create<OwnerSimpleModel>()
    private val disposables = CompositeDisposable()

    init {
        Event.builder()
            .name("SCREEN.OPEN")
            .addParam("SCREEN.NAME", "SCREEN.TV_PLAYER")
            .addTracker("MyTracker")
            .apply {
                if (args.video == null) {
                    addParam("PLAYER.ALBUM_ID", args.startPosition ?: 0L)
                } else {
                    addParam("PLAYER.VID", args.video.video.id)
                }
            }
            .build()
            .also(EventTracking::track)

        // On each subscription change, every playlist video whose author matches the current
        // video's author has isSubscribed updated. The view is told the new state even when no
        // video is current.
        ProviderHolder.getService().getRouter().infoProvider.observeInfo()
            .subscribe({ change ->
                val subscribed = SubscribeStatus.isSubscribed(change.status)
                currentVideo?.let { current ->
                    items.filterIsInstance<VideosAdapterItem.Video>().forEach {
                        if (current.author.ownerId == it.author.ownerId) {
                            it.author.isSubscribed = subscribed
                        }
                    }
                }
                view.setSubscribed(subscribed)
            }, { error ->
                L.logWarning(error)
            })
            .addTo(disposables)

        observeFavoriteUpdates()
        observeLikeUpdates()
        observeSubscribeUpdates()
    }

    /**
     * throttleFirst drops any click within 400 ms of an accepted one. switchMapSingle drops the
     * result of an earlier request once a newer click arrives. isLiked flips only after the
     * request completes. onErrorComplete then emits the model unchanged, so the view shows the
     * real state and an API error does not end the stream.
     */
    private fun observeLikeUpdates() {
        likeSubject
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .switchMapSingle { model ->
                if (model.isLiked) {
                    videoRepository
                        .removeLike(model.ownerId.value, model.id)
                        .doOnComplete { model.isLiked = false }
                } else {
                    videoRepository
                        .addLike(model.ownerId.value, model.id)
                        .doOnComplete { model.isLiked = true }
                }.onErrorComplete().toSingleDefault(model)
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ model ->
                view.setLiked(model.isLiked)
            }, { error -> L.logInfo(error) })
            .addTo(disposables)
    }

    /**
     * Same pattern as observeLikeUpdates, applied to the watchlist: isFavorite flips only after
     * the add or remove call succeeds.
     */
    private fun observeFavoriteUpdates() {
        favoriteSubject
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .switchMapSingle { model ->
                if (model.isFavorite) {
                    videoRepository
                        .removeFromWatchlist(model.ownerId.value, model.id, model.accessKey)
                        .doOnComplete { model.isFavorite = false }
                } else {
                    videoRepository
                        .addToWatchlist(model.ownerId.value, model.id, model.accessKey)
                        .doOnComplete { model.isFavorite = true }
                }.onErrorComplete().toSingleDefault(model)
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ model ->
                view.setFavorite(model.isFavorite)
            }, { error -> L.logInfo(error) })
            .addTo(disposables)
    }

    /**
     * Flips isSubscribed on the author model only after success. Nothing here updates the view;
     * the subscription state in the view changes only through the info-provider listener in init.
     */
    private fun observeSubscribeUpdates() {
        subscribeSubject
            .throttleFirst(400, TimeUnit.MILLISECONDS)
            .switchMapCompletable { model ->
                if (model.isSubscribed) {
                    feedRepository
                        .unsubscribeFrom(model.ownerId.value, null)
                        .doOnComplete { model.isSubscribed = false }
                } else {
                    feedRepository
                        .subscribeTo(model.ownerId.value, null)
                        .doOnComplete { model.isSubscribed = true }
                }.onErrorComplete()
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ }, { error -> L.logInfo(error) })
            .addTo(disposables)
    }

    fun startLiveStatusWatch() {
        // Nothing is watched when no video is current.
        val video = currentVideo?.video ?: return

        if (disposableWatchingLiveStatus.isActive()) return

        // Kept outside the request chain so that its value survives each retry. retryWhen
        // resubscribes the whole chain, which sends a new getLiveStatus request each time.
        val isLiveUpcoming = AtomicBoolean(video.isUpcoming())
        disposableWatchingLiveStatus = ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                VideoApiFactory.create().getLiveStatus(listOf(video.fullId()))
            )
        )
            .toUiObservable()
            .map { statuses -> mapLiveStatus(statuses, video, isLiveUpcoming) }
            .retryWhen { errors ->
                errors.flatMapSingle { error ->
                    if (error is TvPlayerVideoLiveStatusError.Waiting) {
                        // Retry after fixed delay
                        Single.timer(10, TimeUnit.SECONDS).map { true }
                    } else {
                        // Errors other than Waiting reach onError and stop the poll. For example,
                        // an UPCOMING status retries every 10 s until a STARTED or FINISHED status
                        // comes back.
                        Single.error<Boolean>(error)
                    }
                }
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ liveStatus ->
                if (liveStatus == LiveStatusType.FINISHED || liveStatus == LiveStatusType.STARTED) {
                    // Stops polling before the reload. loadVideoById reuses the same holder and
                    // would otherwise replace a still-running poll.
                    stopLiveWatchAndClear()
                    loadVideoById(video)
                }
            }, { error ->
                L.logInfo(error)

                // Any other error, such as one from the request itself, is only logged.
                if (error is TvPlayerVideoLiveStatusError.NoVideo ||
                    error is TvPlayerVideoLiveStatusError.NotFindStatus
                ) {
                    view.showVideoError(TvPlayerVideoErrorType.LiveCantPlaying(error))
                }
            })
    }

    /**
     * Loads a single video by <b>id</b>
     */
    fun loadVideoById(video: VideoFile, isNeedStartWatchingLiveStatus: Boolean = false) {
        // Requests exactly one video with author fields. If the response does not contain the same
        // id, error() throws and the view shows LiveCantPlaying.
        disposableWatchingLiveStatus = ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                VideoApiFactory.create().getVideos(
                    videos = listOf(video.fullId()),
                    count = 1,
                    offset = 0,
                    extended = true,
                    extendedFieldsFromCode = listOf("members_count", "photo", "photo_50", "photo_100", "photo_200")
                )
            )
        )
            .toUiObservable()
            .map { response ->
                response.items
                    .find { it.id == video.id }
                    ?.let { item -> CatalogItemsMapper().mapVideos(listOf(item), response.profiles, response.groups, 384).first() }
                    ?: error("Can't find new video after live finished")
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({
                // Clears the holder before restartLiveWatch runs, so the active check in
                // startLiveStatusWatch does not stop the new watch.
                disposableWatchingLiveStatus?.dispose()
                disposableWatchingLiveStatus = null
                val indexToReplace = items.indexOfFirst { (it as? VideosAdapterItem.Video)?.video?.id == video.id }
                // If the video is no longer in the playlist, the fetched copy is dropped and
                // nothing is shown.
                if (indexToReplace != -1) {
                    items.replaceAt(indexToReplace, it)
                    view.setVideoList(items.toList())
                    view.showVideo(it)

                    if (isNeedStartWatchingLiveStatus) {
                        // restartLiveWatch polls currentVideo, which this method does not change.
                        restartLiveWatch()
                    }
                }
            }, { error ->
                L.logInfo(error)
                view.showVideoError(TvPlayerVideoErrorType.LiveCantPlaying(error))
            })
    }

    /**
     * Loads videos of the album [FullScreenVideoArgModel.startPosition] owned by [FullScreenVideoArgModel.ownerId]
     */
    private fun loadAlbumVideos(isLoadMore: Boolean) {
        // Album mode: args.startPosition is sent as the album id and args.ownerId as the owner.
        disposable = ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                VideoApiFactory.create().getVideos(
                    ownerId = args.ownerId,
                    albumId = args.startPosition,
                    count = PLAYLIST_PAGE_SIZE,
                    offset = loadOffset,
                    extended = true,
                    extendedFieldsFromCode = listOf("members_count", "photo", "photo_50", "photo_100", "photo_200")
                )
            )
        )
            .toUiObservable()
            .map { response ->
                loadOffset += response.items.size
                // Example: with a total count of 45, pages of 20, 20 and 5 move the offset to 20,
                // 40 and 45. After the third page, 45 < 45 is false, so loading stops. An empty
                // page also stops it.
                canLoadMore = response.items.isNotEmpty() && loadOffset < response.count
                CatalogItemsMapper().mapVideos(response.items, response.profiles, response.groups, 384)
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ items ->
                this.items.addAll(items)

                // The lambda's items is only the new page, while this.items is the whole playlist.
                // An empty page shows "playlist not found" even during a load-more call, because
                // that check comes first.
                when {
                    items.isEmpty() -> {
                        view.showPlaylistNotFound()
                    }
                    isLoadMore -> {
                        view.setVideoList(this.items.toList())
                    }
                    else -> {
                        // On the first page, args.video is put in front of the album videos before
                        // the list is handed over.
                        args.video?.let { this.items.add(0, it) }
                        view.initVideoList(this.items.toList())
                    }
                }
            }, { error ->
                L.logInfo(error)
                view.showVideoError(TvPlayerVideoErrorType.Error(error))
            })
    }

    /**
     * Loads videos from discover
     */
    private fun loadDiscoverVideos(video: VideoFile, isLoadMore: Boolean) {
        // Not used below.
        val needUniversalLinks = !isLoadMore

        disposable = ApiCallAdapter.adapt(
            ApiRequestFactory.wrapRequest(
                VideoApiFactory.create().videoGetVideoDiscover(
                    ownerId = video.ownerId,
                    videoId = video.id,
                    offset = loadOffset,
                    count = 20,
                    accessKey = video.accessKey,
                    fields = listOf("members_count", "photo", "photo_200", "photo_100")
                )
            )
        )
            .toUiObservable()
            .map { response ->
                loadOffset += response.items.size
                // Only response.items counts toward the offset, so a pinned video does not shift
                // the next page.
                canLoadMore = response.items.isNotEmpty() && loadOffset < response.count
                val pinned = response.video
                // The pinned video is placed at index 0 of this page, ahead of the
                // recommendations.
                val responseItems = response.items.toMutableList().apply {
                    if (pinned != null) {
                        // Переносим закрепленное вверх
                        add(0, pinned)
                    }
                }
                CatalogItemsMapper().mapVideos(
                    responseItems,
                    response.profiles,
                    response.groups,
                    384
                )
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ items ->
                this.items.addAll(items)

                if (isLoadMore) {
                    view.setVideoList(this.items.toList())
                } else {
                    // The first discover load passes only this page, together with lastVideoId and
                    // albumId. Both are then set to null, so later pages never pass them again.
                    view.initVideoList(
                        items,
                        lastVideoId,
                        albumId
                    )
                    lastVideoId = null
                    albumId = null
                }
            }, { error ->
                L.logWarning(error)
                // Sends the 404 value at most once, and only while lastVideoId is still set.
                reportWatchTime(404)

                // An API error with code 15 and a message containing "no video" gets the dedicated
                // NoVideo screen. Every other failure shows the generic error.
                if (
                    error is VKApiExecutionException &&
                    error.code == 15 &&
                    error.message?.contains("no video") == true
                ) {
                    view.showVideoError(TvPlayerVideoErrorType.NoVideo)
                }
                else {
                    view.showVideoError(TvPlayerVideoErrorType.Error(error))
                }
            })
    }

    /**
     * Start load more videos
     */
    fun loadMoreVideos() {
        // Skips the call while a page request is active or after the last page has arrived.
        if (disposable?.isActive() != true && canLoadMore) {
            // A set startPosition means album mode. Otherwise the next discover page is built
            // around whichever video is current now.
            if (args.startPosition != null) {
                loadAlbumVideos(isLoadMore = true)
            } else {
                currentVideo?.video?.let {
                    loadDiscoverVideos(it, isLoadMore = true)
                }
            }
        }
    }

    /**
     * Loads the initial videos
     */
    fun loadInitialVideos() {
        when {
            // With no video argument, a discover seed is built from args.startTime as the id and
            // args.ownerId as the owner.
            args.video == null
                    && args.startTime != null
                    && args.ownerId != null -> {
                loadDiscoverVideos(
                    VideoFile().apply {
                        id = args.startTime.toInt()
                        ownerId = args.ownerId
                    },
                    isLoadMore = false
                )
            }
            // With autoPlay, the list is filled from discover around the given video. That video
            // appears only if the response returns it as the pinned item.
            args.autoPlay -> {
                args.video?.let {
                    loadDiscoverVideos(it.video, isLoadMore = false)
                }
            }
            else -> {
                // Otherwise the playlist holds only the given video, and no request is made.
                args.video?.let {
                    items.add(it)
                    view.initVideoList(items.toList())
                }
            }
        }
    }

    /**
     * Disposing disposables ends all three click streams, so clicks after this point have no
     * effect.
     */
    fun onDestroy() {
        disposables.dispose()
        disposable?.dispose()
        disposableWatchingLiveStatus?.dispose()
    }

    fun restartLiveWatch() {
        stopLiveWatchAndClear()
        startLiveStatusWatch()
    }

    private fun stopLiveWatchAndClear() {
        disposableWatchingLiveStatus?.dispose()
        disposableWatchingLiveStatus = null
    }

    /**
     * Turns a poll response into a status or into a thrown error that drives retryWhen. FINISHED
     * returns at once. STARTED returns only while isLiveUpcoming is true, and it clears that flag.
     * UPCOMING and WAITING, and also STARTED once the flag is false, throw Waiting, so polling
     * goes on. An unrecognised status throws NoVideo. A response without this video throws
     * NotFindStatus.
     */
    private fun mapLiveStatus(
        statuses: List<VideoVideoLiveStatusItemDto>,
        video: VideoFile,
        isLiveUpcoming: AtomicBoolean
    ): LiveStatusType {
        val item = statuses.find { it.id == video.id }
        if (item != null) {
            val liveStatus = LiveStatusType.fromString(item.status.value)
            if (liveStatus != LiveStatusType.FINISHED) {
                // Example: a video that is not upcoming when the watch begins reports STARTED.
                // Here !isLiveUpcoming.get() is true, so Waiting is thrown, and the poll continues
                // until FINISHED.
                if (!isLiveUpcoming.get() || liveStatus != LiveStatusType.STARTED) {
                    if (liveStatus != LiveStatusType.UPCOMING &&
                        liveStatus != LiveStatusType.WAITING &&
                        liveStatus != LiveStatusType.STARTED
                    ) {
                        throw TvPlayerVideoLiveStatusError.NoVideo
                    }
                    throw TvPlayerVideoLiveStatusError.Waiting(liveStatus)
                }
                isLiveUpcoming.set(false)
            }
            if (liveStatus != null) {
                return liveStatus
            }
        }
        throw TvPlayerVideoLiveStatusError.NotFindStatus
    }

    fun showVideoInfo() {
        // The image URL is the first size at least as wide as the screen, taken from the argument
        // video when there is one.
        val isEduMode = CurrentProfileHolder.get().isEduProfile()

        view.initPlayer(
            isEduMode,
            args.title,
            args.source,
            args.video?.video?.image?.getSizeAtLeast(Screen.width())?.url
        )

        // A set startPosition loads the first album page; every other case goes through
        // loadInitialVideos.
        when {
            args.startPosition != null -> loadAlbumVideos(isLoadMore = false)
            else -> loadInitialVideos()
        }
    }

    private fun reportWatchTime(time: Int) {
        if (lastVideoId != null) {
            // Posts the stored id and time on TvSocketBus. Clearing the id afterwards limits this
            // to one post per id.
            TvSocketBus.post(TvSocketBus.TvSocketEvent.MessageReceived(
                TvSocketPayload(
                    lastVideoId ?: "",
                    time
                )
            ))
            lastVideoId = null
        }
    }

    fun setCurrentVideo(video: VideosAdapterItem.Video?) {
        // Stops any poll for the previous video, so it cannot reload that video. The caller must
        // call startLiveStatusWatch again for the new one.
        stopLiveWatchAndClear()
        currentVideo = video
    }

    fun onLikeClick() {
        // Does nothing when no video is current. Otherwise the current VideoFile is handed to the
        // throttled like stream.
        currentVideo?.video?.let(likeSubject::onNext)
    }

    fun onFavoriteClick() {
        currentVideo?.video?.let(favoriteSubject::onNext)
    }

    fun onSubscribeClick() {
        currentVideo?.author?.let(subscribeSubject::onNext)
    }

    companion object {
        /**
         * Page size for album requests; discover requests send 20 directly.
         */
        private const val PLAYLIST_PAGE_SIZE = 20
    }
}
