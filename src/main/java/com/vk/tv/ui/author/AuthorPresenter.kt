/*
 * Drives an author screen that shows an owner's header and a paged grid of that owner's videos.
 * When the owner has only a screen name, load() first resolves the name to an id and user details,
 * then binds the owner and requests the first page. Otherwise it binds the given owner directly.
 * Pages come PAGE_SIZE at a time from a running offset, and paginationDisposable holds whichever
 * request is running, so loadMore waits for it. playVideo records the clicked item so
 * onPlayerResult can refresh its watch progress, and release disposes both subscriptions.
 */
package com.vk.tv.ui.author

import selection.VideoSelection
import app.api.request.ApiRequestFactory
import app.api.utils.createUtilsApi
import app.dto.userid.abs
import app.dto.userid.isNegative
import app.dto.userid.isPositive
import app.users2.UsersApiFactory
import com.vk.api.base.ApiCallAdapter
import com.vk.api.base.ApiRequest
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.api.generated.users.dto.UsersUserFullDto
import com.vk.api.generated.utils.dto.UtilsDomainResolvedDto
import com.vk.bridges.CurrentProfileHolder
import com.vk.bridges.isEduProfile
import com.vk.bridges.ProviderHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isActive
import com.vk.core.extensions.isNotNullOrEmpty
import com.vk.core.util.DisposableHolder
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.tv.CatalogItemsMapper
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import com.vk.tv.utils.OwnerModelMapper
import com.vk.tv.utils.WatchProgressTracker
import io.reactivex.rxjava3.core.ObservableSource
import video.api.VideoApiFactory

class AuthorPresenter(
    private val view: AuthorScreenView,
    private var owner: OwnerSimpleModel
) : AuthorScreenPresenter {

    /**
     * Count of items already requested. It advances by PAGE_SIZE in map even when a page returns
     * fewer items.
     */
    private var offset = 0
    /**
     * Holds only the subscription toggle, so toggleSubscription ignores taps while a toggle is
     * still running.
     */
    private var disposable by DisposableHolder()
    /**
     * Holds either the screen-name resolution chain or the current page request.
     */
    private var paginationDisposable by DisposableHolder()
    private var canLoadMore = true
    private val videos = mutableListOf<VideosAdapterItem>()
    /**
     * Twelve placeholders, three rows of the GRID_SPAN grid, shown before the first page and taken
     * from to pad later pages.
     */
    private val skeletonItems = List(12) { VideosAdapterItem.PlaceholderItem }
    private var isSubscribed = false
    /**
     * Set by playVideo and read by onPlayerResult to find the item whose progress changed.
     */
    private var pendingClick: VideoSelection? = null

    override fun playVideo(position: Int, video: VideosAdapterItem.Video) {
        pendingClick = VideoSelection(position = position, video = video)
        view.openFullScreenVideo(FullScreenVideoArgModel(video = video))
    }

    override fun loadMore() {
        // Starts no new page while one is loading or after the last page was judged to be reached.
        if (paginationDisposable?.isActive() != true && canLoadMore) {
            load(owner.ownerId)
        }
    }

    override fun load() {
        // A default id with a screen name means the id is still unknown and must be resolved
        // first.
        if (owner.ownerId == UserId.DEFAULT && owner.screenName.isNotNullOrEmpty()) {
            loadOwner(owner.screenName)
        } else {
            isSubscribed = owner.isSubscribed
            view.bindOwner(owner, CurrentProfileHolder.get().isEduProfile())
            skeletonItems.first().setSelected(true)
            view.showVideos(skeletonItems)
            load(owner.ownerId)
        }
    }

    override fun toggleSubscription() {
        if (disposable.isActive()) return
        // The current isSubscribed state is passed in. Only a true result flips the flag and
        // updates the view, and errors are just logged.
        disposable = ProviderHolder.getService().getRouter()
            .toggleSubscriptionGroupRx(
                userId = owner.ownerId,
                subscribe = isSubscribed
            )
            .subscribe(
                { result ->
                    if (result) {
                        isSubscribed = !isSubscribed
                        view.setSubscribed(isSubscribed)
                    }
                },
                { throwable -> ErrorLogger.logError(throwable) }
            )
    }

    private fun loadOwner(screenName: String) {
        // Every "@" is removed from the name before resolving it. The resolved id is then handed
        // to OwnerResolver for user details.
        paginationDisposable = ApiRequest
            .toObservable(
                ApiCallAdapter.adapt(
                    ApiRequestFactory.wrapRequest(
                        createUtilsApi().resolveScreenName(screenName.replace("@", ""))
                    )
                )
            )
            .flatMap { OwnerResolver(it) }
            .observeOn(ThreadPools.mainLooperScheduler)
            .doOnSubscribe {
                skeletonItems.first().setSelected(true)
                view.showVideos(skeletonItems)
            }
            .subscribe(
                { (ownerId, usersUserDtoList) ->
                    owner = OwnerModelMapper.createModel(
                        id = ownerId,
                        usersFull = usersUserDtoList
                    )
                    view.bindOwner(owner, CurrentProfileHolder.get().isEduProfile())
                    // The offset is still 0 here, so this requests the first page for the resolved
                    // owner.
                    load(owner.ownerId)
                },
                { throwable ->
                    L.i(throwable)
                    // Any failure, including an unresolvable name, hides the list.
                    view.hideVideoList()
                }
            )
    }

    private fun load(ownerId: UserId) {
        // A positive id is a user and a negative id a group, each sent as its absolute value. For
        // example, -42 gives groupId 42. Zero sets neither.
        val videoOwnerId = if (ownerId.isPositive) ownerId.abs else null
        val groupId = if (ownerId.isNegative) ownerId.abs else null

        paginationDisposable = ApiRequest
            .toObservable(
                ApiCallAdapter.adapt(
                    ApiRequestFactory.wrapRequest(
                        VideoApiFactory.create().getVideos(
                            videoOwnerId = videoOwnerId,
                            groupId = groupId,
                            albumId = -1,
                            count = PAGE_SIZE,
                            offset = offset,
                            extended = true
                        )
                    )
                )
            )
            .map { ctx ->
                offset += PAGE_SIZE
                // videos.size still excludes this page, since it is added later in subscribe. With
                // a total of 45, the third page gives 40 < 45 and 5 != 45, so loading continues
                // until an empty page turns it off.
                canLoadMore = ctx.items.isNotEmpty() && videos.size < ctx.count && ctx.items.size != ctx.count
                CatalogItemsMapper().mapVideos(
                    videos = ctx.items,
                    profiles = ctx.profiles,
                    groups = ctx.groups,
                    384
                )
            }
            .observeOn(ThreadPools.mainLooperScheduler)
            .doOnSubscribe {
                // Only later pages are padded. The first page relies on the skeleton shown by load
                // or loadOwner.
                if (videos.isNotEmpty()) {
                    val lastOffset = videos.size

                    // Pad the last grid row with placeholders, plus one more row when it is incomplete
                    val dif = AuthorPresenter.GRID_SPAN - (lastOffset % AuthorPresenter.GRID_SPAN)
                    // With 10 videos, 10 % 4 = 2, so dif is 2 and 6 placeholders are added, giving
                    // 16, four full rows. With 8 videos, dif is 4 and one row of 4 is added.
                    val elementsToAdd = if (dif != AuthorPresenter.GRID_SPAN) {
                        AuthorPresenter.GRID_SPAN + dif
                    } else {
                        dif
                    }
                    // A copy is padded so that videos holds only real items.
                    val items = videos.toMutableList()
                    items.addAll(skeletonItems.take(elementsToAdd))
                    view.showVideos(items)
                }
            }
            .subscribe(
                { content ->
                    if (content.isNotEmpty()) {
                        videos.addAll(content)
                        // A snapshot is passed so the view's list does not change on the next
                        // addAll.
                        view.showVideos(videos.toList())
                    }
                },
                { throwable ->
                    L.i(throwable)
                    view.hideVideoList()
                }
            )
    }

    override fun onPlayerResult() {
        val selection = pendingClick ?: return

        // Progress is re-read from WatchProgressTracker for the video that was opened.
        selection.video.watchedVideoProgress =
            WatchProgressTracker.getWatchedPercent(selection.video.video)

        // Focus returns to the item only when some progress was recorded.
        if (selection.video.watchedVideoProgress != 0) {
            view.onItemSelected(selection.position)
        }
    }

    /**
     * Stops both the page or resolution request and any subscription toggle.
     */
    override fun release() {
        paginationDisposable?.dispose()
        disposable?.dispose()
    }

    object ErrorLogger {
        fun logError(throwable: Throwable) {
            L.e(throwable)
        }
    }

    object OwnerResolver {
        /**
         * Returns the resolved object id, or null when the name did not resolve.
         */
        private fun UtilsDomainResolvedDto.asUserId(): Int? {
            return objectId
        }

        operator fun invoke(
            resolvedDto: UtilsDomainResolvedDto
        ): ObservableSource<out Pair<UserId, List<UsersUserFullDto>>> {
            // A null id throws inside flatMap, so loadOwner's error handler hides the list.
            val ownerId = UserId(checkNotNull(resolvedDto.asUserId()) { "Can't find user" }.toLong())
            // Requests the user with photo fields and pairs the result with the id for loadOwner.
            return ApiRequest.toObservable(
                ApiCallAdapter.adapt(
                    ApiRequestFactory.wrapRequest(
                        UsersApiFactory.create().getUsers(
                            userIds = listOf(ownerId),
                            fields = listOf(
                                UsersFieldsDto.PHOTO,
                                UsersFieldsDto.PHOTO_100,
                                UsersFieldsDto.PHOTO_200
                            )
                        )
                    )
                )
            ).map { ownerId to it }
        }
    }

    companion object {
        /**
         * GRID_SPAN is the column count used for padding, and PAGE_SIZE is the count per request
         * and the offset step.
         */
        private const val GRID_SPAN = 4
        private const val PAGE_SIZE = 20
    }
}
