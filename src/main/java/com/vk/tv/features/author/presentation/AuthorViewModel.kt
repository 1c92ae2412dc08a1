/*
 * Drives the author screen for one profile. It loads the profile's playlists and video rows page
 * by page, keeps a header with a subscribe toggle, and turns clicks into player or finish effects.
 * Actions arrive in handleAction, which submits results to the base store. Each loaded page is
 * appended to what the current Main state already shows, and trailing loader items mark where the
 * next page starts. Subscription uses two flags: following is what the user chose and loading is
 * what the server last confirmed, and a debounced trigger sends a request only while they differ.
 */
package com.vk.tv.features.author.presentation

import android.content.Context
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.addTo
import com.vk.core.util.CompactNumberFormatter
import com.vk.dto.common.id.UserId
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.R
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.utils.WhitespaceNormalizer
import io.reactivex.rxjava3.subjects.PublishSubject
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import io.reactivex.rxjava3.core.Observable
import tv.domain.repository.TvContentRepository
import tv.domain.repository.TvProgressSource
import tv.domain.repository.TvSubscriptionRepository
import java.util.concurrent.TimeUnit

/**
 * Passes Retry and the reducer to the base store, and keeps the reducer to read reducer.scene when
 * subscription changes arrive outside handleAction.
 */
class AuthorViewModel(
    private val profile: TvProfile,
    private val context: Context,
    private val repository: TvContentRepository,
    private val dataSource: TvProgressSource,
    private val subscriptionRepository: TvSubscriptionRepository,
    private val reducer: TvAuthorReducer = TvAuthorReducer(),
) : BaseMviStore<TvAuthorViewState, AuthorState, TvAuthorAction, TvAuthorResult>(
    TvAuthorAction.Retry,
    reducer,
) {

    companion object {
        /**
         * Debounce window in milliseconds for subscribe toggles, so taps within 400 ms collapse
         * into one request.
         */
        private const val LOAD_DELAY = 400L
        /**
         * Number of items asked for in each repository request, for both playlists and videos.
         */
        private const val PAGE_SIZE = 40
        /**
         * Width of a video row: videos are chunked into rows of this size, and loader padding
         * rounds the list up to it.
         */
        private const val VIDEOS_IN_ROW = 4
    }

    /**
     * Fires on every subscribe or unsubscribe tap, and startLoadingDebounce turns these taps into
     * server requests.
     */
    private val loadTrigger = PublishSubject.create<Unit>()
    /**
     * Carries one-shot screen effects: Finish on back, and OpenPlayer when media is opened.
     */
    val eventChannel: EventChannel<TvAuthorEffect> = LifecycleChannel.create<TvAuthorEffect>()
    /**
     * Holds the subscription state the server last confirmed or reported, despite its name. The
     * debounce compares it with following to decide whether a request is needed.
     */
    @Volatile private var loading = false
    /**
     * Holds the subscription state the user last chose. It may run ahead of loading until a
     * request completes, and it is reset to loading if that request fails.
     */
    private var following = false
    /**
     * Maps a video resource id to its latest progress from dataSource, so later updates for the
     * same id overwrite earlier ones. Entries stay until the next Resume merges them.
     */
    private val progressByVideo = LinkedHashMap<Any, TvProgress>()
    /**
     * Built once in init from the profile. Retry and onLoadAll reuse it, so its subscribed flag is
     * the value from construction time.
     */
    private val headerState: TvAuthorTopHeader

    init {
        EventTracking.trackScreen("SCREEN.TV_OWNER_VIDEO_LIST")
        // Collects progress with no scheduler switch, so entries are written on whatever thread
        // the source emits on.
        dataSource.observeProgress()
            .subscribe { pair -> progressByVideo[pair.first] = pair.second }
            .addTo(disposables)
        // A change reported by the repository sets both flags to the same value, so no request
        // stays pending, and it patches the header of the current scene.
        subscriptionRepository.getSubscriptions()
            .subscribe({ pair ->
                val subscribed = pair.second
                loading = subscribed
                following = subscribed
                followingPatch(reducer.scene, subscribed)?.let(::submitPatch)
            }, { L.logError(it) })
            .addTo(disposables)
        startLoadingDebounce()
        // Overwrites any value the observer above may have set with the group's own flag. Users
        // start as not subscribed.
        loading = (profile as? TvGroup)?.subscribed ?: false
        following = loading
        // User headers never show the subscribe button, because canFollow requires a group. Group
        // names have their whitespace collapsed, and the subtitle shows the member count in
        // compact form.
        headerState = when (profile) {
            is TvUser -> TvAuthorTopHeader(
                title = "${profile.firstName} ${profile.lastName}",
                subtitle = context.getString(R.string.tv_author_screen_user_title),
                avatarUrl = profile.image,
                isShowSubscribe = canFollow(),
                isSubscribed = loading,
            )

            is TvGroup -> TvAuthorTopHeader(
                title = WhitespaceNormalizer.collapseWhitespace(profile.name),
                subtitle = context.getString(
                    R.string.tv_author_screen_member_count_title,
                    context.getString(R.string.tv_author_screen_people_title),
                    CompactNumberFormatter.formatCompactLong(profile.members),
                ),
                avatarUrl = profile.image,
                isShowSubscribe = canFollow(),
                isSubscribed = loading,
            )

            else -> TvAuthorTopHeader.Empty
        }
    }

    override fun handleAction(state: AuthorState, action: TvAuthorAction) {
        when (action) {
            is TvAuthorAction.Retry -> {
                // Submits the header with the same result type that followingPatch uses for the
                // Loading state, before both first pages are requested.
                submitPatch(TvAuthorResult.Focus(headerState))
                onLoadAll(state)
            }

            is TvAuthorAction.Subscribe, is TvAuthorAction.Unsubscribe -> {
                // Both actions just flip the desired flag, so every tap toggles whichever action
                // arrives.
                following = following.not()
                followingPatch(state, following)?.let(::submitPatch)
                // The header changes at once, but the request waits for the debounce. For example,
                // subscribe then unsubscribe within 400 ms leaves following equal to loading, so
                // no request is sent.
                loadTrigger.onNext(Unit)
            }

            is TvAuthorAction.LoadMore -> {
                // Each call checks only its own list's tail, so only lists ending in a loader
                // fetch a page.
                onLoadPlaylists(state)
                onLoadVideos(state)
            }

            is TvAuthorAction.OpenMedia -> {
                onOpenMedia(action.media)
            }

            is TvAuthorAction.Back -> {
                eventChannel.send(TvAuthorEffect.Finish)
            }

            is TvAuthorAction.Resume -> {
                // Resets, then writes the progress gathered while the screen was away into the
                // existing rows.
                if (state is AuthorState.Main) {
                    submitPatch(TvAuthorResult.Reset)
                    mergeProgress(state)
                }
            }
        }
    }

    /**
     * The patch that shows the new subscription flag in the header of the current state.
     */
    private fun followingPatch(state: AuthorState, subscribed: Boolean): TvAuthorResult? = when (state) {
        is AuthorState.Main -> TvAuthorResult.Main(state.topHeader.copy(isSubscribed = subscribed), state.playlist, state.videolistGroup, state.focus)
        is AuthorState.Error -> TvAuthorResult.Header(state.topHeader.copy(isSubscribed = subscribed))
        is AuthorState.Loading -> TvAuthorResult.Focus(state.topHeader.copy(isSubscribed = subscribed))
        else -> null
    }

    /**
     * Subscribing is offered only to an authorized current user and only on group profiles.
     */
    private fun canFollow(): Boolean {
        return CurrentProfileHolder.get().isAuthorized() && profile is TvGroup
    }

    /**
     * Finds the owner id for the player route: group and user owners map to their id, and any
     * other owner gives null.
     */
    private fun getOwnerId(content: TvContent): UserId? {
        return when (val owner = content.owner) {
            is TvGroup -> UserId(owner.id)
            is TvUser -> UserId(owner.id)
            else -> null
        }
    }

    /**
     * Builds loader placeholders that complete the last row and add one more full row. Example:
     * offset 10 gives 10 % 4 = 2, so latestRandomItemCount is 2, filled is 6, and the total is 16,
     * four rows. Offset 8 adds 4 loaders for a total of 12.
     */
    private fun createVideoLoaders(offset: Int, catalog: TvMediaContainerLink): List<TvAuthorLoader.TvVideoLoader> {
        val result = mutableListOf<TvAuthorLoader.TvVideoLoader>()
        val latestRandomItemCount = VIDEOS_IN_ROW - offset % VIDEOS_IN_ROW
        val filledItemCount = if (latestRandomItemCount == VIDEOS_IN_ROW) {
            latestRandomItemCount
        } else {
            latestRandomItemCount + VIDEOS_IN_ROW
        }
        for (index in 0 until filledItemCount) {
            result.add(TvAuthorLoader.TvVideoLoader(catalog))
        }
        return result.toList()
    }

    /**
     * Fetches the first page when catalog is null, otherwise the page it points to. The result
     * keeps the playlists already in a Main state, with loaders dropped, then the new ones. When
     * the store reports a next page, it adds two TvPlaylistLoader items carrying that link.
     */
    private fun loadPlaylists(
        profile: TvProfile,
        state: AuthorState,
        catalog: TvMediaContainerLink?,
    ): Observable<List<TvMedia>> {
        return when (catalog) {
            null -> repository.observeProfileMedia(profile, PAGE_SIZE)
            else -> repository.observeProfileCatalog(profile, catalog, PAGE_SIZE)
        }.map { store ->
            val result = mutableListOf<TvMedia>()
            if (state is AuthorState.Main) {
                result.addAll(state.playlist.filterIsInstance<TvPlaylist>())
            }
            result.addAll(store.getMedia(TvMediaContentType.Playlists))
            store.getSettings(TvMediaContentType.Playlists)?.let { next ->
                repeat(2) {
                    result.add(TvAuthorLoader.TvPlaylistLoader(next))
                }
            }
            result.toList()
        }
    }

    /**
     * Works like loadPlaylists for videos. Previous rows are flattened and only TvVideo items
     * kept, then new videos and loader padding are added, and everything is re-chunked into rows
     * of four. An empty list gives no rows.
     */
    private fun loadVideos(
        profile: TvProfile,
        state: AuthorState,
        catalog: TvMediaContainerLink?,
    ): Observable<List<List<TvMedia>>> {
        return when (catalog) {
            null -> repository.observeProfileContent(profile, PAGE_SIZE)
            else -> repository.observeProfileCatalogContent(profile, catalog, PAGE_SIZE)
        }.map { store ->
            val result = mutableListOf<TvMedia>()
            if (state is AuthorState.Main) {
                result.addAll(state.videolistGroup.flatMap { row -> row.filterIsInstance<TvVideo>() })
            }
            result.addAll(store.getMedia(TvMediaContentType.Videos))
            store.getSettings(TvMediaContentType.Videos)?.let { catalog ->
                result.addAll(createVideoLoaders(result.size, catalog))
            }
            result.takeIf { it.isNotEmpty() }?.toList()?.chunked(VIDEOS_IN_ROW).orEmpty()
        }
    }

    private fun onLoadPlaylists(state: AuthorState) {
        if (state !is AuthorState.Main) return
        // Nothing loads unless the last playlist item is a loader that has a source.
        val loader = state.playlist.lastOrNull() as? TvAuthorLoader.TvPlaylistLoader ?: return
        // A loader without a source means there is no further page.
        val catalog = loader.source ?: return
        loadPlaylists(profile, state, catalog)
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({
                // Submits the whole accumulated playlist list. A failure is only logged and sends
                // no patch.
                submitPatch(TvAuthorResult.Playlist(it))
            }, {
                L.i(it)
            }).addTo(disposables)
    }

    private fun onLoadVideos(state: AuthorState) {
        if (state !is AuthorState.Main) return
        // Nothing loads unless the last item of the last row is a video loader that has a
        // source.
        val loader = state.videolistGroup.lastOrNull()?.lastOrNull() as? TvAuthorLoader.TvVideoLoader ?: return
        val catalog = loader.source ?: return
        loadVideos(profile, state, catalog)
            .observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({
                submitPatch(TvAuthorResult.VideoLists(it))
            }, {
                L.i(it)
            }).addTo(disposables)
    }

    /**
     * Loads the first page of both lists together. zip waits for one emission from each, so the
     * Main result is submitted only when both have arrived. An error from either submits a
     * header-only result instead.
     */
    private fun onLoadAll(state: AuthorState) {
        Observable.zip(loadPlaylists(profile, state, null), loadVideos(profile, state, null)) { playlists, videos ->
            playlists to videos
        }.observeOn(ThreadPools.mainLooperScheduler)
            .subscribe({ (playlists, videos) ->
                submitPatch(
                    TvAuthorResult.Main(
                        topHeader = headerState,
                        playlist = playlists,
                        videolistGroup = videos,
                        focus = TvAuthorFocus.Default,
                    )
                )
            }, { error ->
                L.i(error)
                submitPatch(TvAuthorResult.Header(topHeader = headerState))
            }).addTo(disposables)
    }

    /**
     * Playable content and playlists each become a player route with the owner id, and a playlist
     * also gets its title and a subtitle with its item count. Any other media sends no effect.
     */
    private fun onOpenMedia(media: TvMedia) {
        val route = when (media) {
            is TvPlayableContent -> FullScreenVideoArgModel(
                startTime = media.id.toLong(),
                ownerId = getOwnerId(media),
            )
            is TvPlaylist -> FullScreenVideoArgModel(
                startPosition = media.id,
                ownerId = getOwnerId(media),
                title = media.title,
                source = context.getString(
                    R.string.tv_video_player_playlist_subtitle,
                    media.count,
                ),
            )
            else -> null
        } ?: return
        eventChannel.send(TvAuthorEffect.OpenPlayer(route))
    }

    /**
     * After 400 ms without taps, the stream acts only if following differs from loading.
     * switchMapCompletable drops an in-flight request when a newer toggle passes the filter.
     */
    private fun startLoadingDebounce() {
        loadTrigger.debounce(LOAD_DELAY, TimeUnit.MILLISECONDS).filter { following != loading }.switchMapCompletable {
            // Reads the confirmed flag: if the server has the user subscribed, the request
            // unsubscribes, otherwise it subscribes.
            val following = loading
            val stream = if (following) {
                // On success, loading catches up to the new server state. On failure, the error is
                // logged, the header is reverted, and onErrorComplete swallows the error so the
                // outer stream keeps accepting later toggles.
                subscriptionRepository.unsubscribe(profile).doOnComplete {
                    loading = false
                }.doOnError { L.i(it); revertFollowing() }.onErrorComplete()
            } else {
                subscriptionRepository.subscribe(profile).doOnComplete {
                    loading = true
                }.doOnError { L.i(it); revertFollowing() }.onErrorComplete()
            }
            stream
        }.observeOn(ThreadPools.mainLooperScheduler).subscribe({

        }, {
            L.i(it)
        }).addTo(disposables)
    }

    /**
     * Drops the user's pending choice and shows the confirmed state again in whatever scene is
     * current.
     */
    private fun revertFollowing() {
        following = loading
        followingPatch(reducer.scene, loading)?.let(::submitPatch)
    }

    /**
     * Copies collected progress into videos whose resource id matches, then re-chunks into rows of
     * four. With nothing collected, it sends no patch.
     */
    private fun mergeProgress(state: AuthorState.Main) {
        if (progressByVideo.isEmpty()) {
            return
        }
        val mergedRows = state.videolistGroup.flatMap { row ->
            row.map { media ->
                if (media is TvVideo && progressByVideo.containsKey(media.resource.id)) {
                    progressByVideo[media.resource.id]?.let { progress ->
                        media.copy(viewedProgress = progress)
                    } ?: media
                } else {
                    media
                }
            }
        }.chunked(VIDEOS_IN_ROW)

        // Clears the map so each progress entry is applied once, and later updates arrive fresh
        // from dataSource.
        progressByVideo.clear()

        submitPatch(
            TvAuthorResult.VideoLists(videolistGroup = mergedRows)
        )
    }
}
