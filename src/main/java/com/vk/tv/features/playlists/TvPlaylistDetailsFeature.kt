/*
 * Drives the TV playlist details screen as a view model that turns user and lifecycle actions into
 * PlaylistEvent patches. It loads the playlist's videos in pages of 20, the owner group's
 * subscription status and the saved sort order. Construction runs updateStateInit, which patches
 * the header data, starts a background subscription check and loads the first page, and resume and
 * confirmation actions repeat that sequence. Subscription and loading work runs on
 * Dispatchers.Default with ExceptionLogger attached, and the results are patched back on
 * Dispatchers.Main. The nested Factory resolves the auth bridge and both repositories from the
 * stored context for each feature it creates.
 */
package com.vk.tv.features.playlists

import android.annotation.SuppressLint
import app.holder.Injectable
import app.tv.repository.TvCatalogRepository
import com.vk.di.context.storedContext
import com.vk.di.resolve
import com.vk.mvi.compose.common.FeatureFactory
import com.vk.mvi.core.base.BaseViewModel
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.di.component.RepositoryComponent
import com.vk.tv.di.component.TvBridgeComponent
import com.vk.tv.di.component.TvRepositoryComponent
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.presentation.util.TvDateTimeAgoFormat
import com.vk.tv.presentation.util.TvTimeAgoFormatter
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import tv.domain.repository.TvSubscriptionRepository

/**
 * The saved state is optional: when it is null, the reducer starts from a default
 * TvPlaylistDetailsState. Null is passed as the base class's first argument.
 */
class TvPlaylistDetailsFeature(
    state: TvPlaylistDetailsState?,
    private val authProvider: TvAuthBridge,
    private val catalogRepository: TvCatalogRepository,
    private val subscriptionRepository: TvSubscriptionRepository,
    private val playlist: TvPlaylist,
) : BaseViewModel<
    PlaylistDetailsViewState,
    TvPlaylistDetailsState,
    TvPlaylistDetailsAction,
    PlaylistEvent,
    >(
        null,
        PlaylistDetailsReducer(state ?: TvPlaylistDetailsState())
    ) {

    // Declared before init: updateStateInit() launches coroutines with it.
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler.Key)

    init {
        updateStateInit()
    }

    @SuppressLint("CheckResult")
    fun updateStateInit() {
        // The owner is used as the author only when it is a TvGroup; any other owner gives null,
        // which makes the subscription check below return null.
        val author = playlist.owner as? TvGroup
        // Header data comes straight from the playlist: the update date is formatted as a time-ago
        // string in the Full format, and the reverse-sort flag is read from PlaylistSortingStorage
        // under the playlist id as a string.
        patch(
            PlaylistEvent.Init(
                backgroundImage = playlist.image,
                playlistName = playlist.title,
                playlistSize = playlist.count,
                daysAfterUpdate = TvTimeAgoFormatter.format(playlist.updatedDate.milliseconds, TvDateTimeAgoFormat.Full),
                author = author,
                shouldUseReverseSorting = PlaylistSortingStorage.isSorting(playlist.id.toString())
            )
        )

        // A null result means the status was not looked up, so no SubscribeChanged is patched and
        // the earlier subscription value stays.
        launch(Dispatchers.Default + exceptionHandler) {
            val isSubscribed = checkPlaylistSubscription(author)
            if (isSubscribed != null) {
                withContext(Dispatchers.Main) {
                    patch(PlaylistEvent.SubscribeChanged(isSubscribed))
                }
            }
        }

        // Always reloads from offset 0, which replaces the list instead of appending to it.
        loadVideos(0)
    }

    override fun handleAction(state: TvPlaylistDetailsState, action: TvPlaylistDetailsAction) {
        when (action) {
            is TvPlaylistDetailsAction.LoadMoreVideos -> {
                // The next offset is the size of the videos list from createInitialState(); for
                // example, after one full page of 20 the request starts at 20.
                loadVideos(createInitialState().videos.size)
            }

            is TvPlaylistDetailsAction.Reverse -> {
                // Both branches are based on the negation of the current shouldUseReverseSorting.
                // Only the logged-in branch stores it, through setSorting, and that call's result
                // is what gets patched.
                val updated = if (authProvider.isLoggedIn()) {
                    PlaylistSortingStorage.setSorting(
                        playlistId = playlist.id.toString(),
                        isSorting = !createInitialState().shouldUseReverseSorting
                    )
                } else {
                    // Not logged in: toggle without persisting.
                    !createInitialState().shouldUseReverseSorting
                }
                patch(PlaylistEvent.Reverse(updated))
                // The sort order changed, so the list is fetched again from the start.
                loadVideos(0)
            }

            is TvPlaylistDetailsAction.SubscribeClick -> {
                launch(Dispatchers.Default + exceptionHandler) {
                    // Without an author or a known subscription status, the click does nothing.
                    val author = state.author ?: return@launch
                    val isSubscribed = state.isSubscribed ?: return@launch

                    if (isSubscribed) {
                        subscriptionRepository.unsubscribe(author).await()
                    } else {
                        subscriptionRepository.subscribe(author).await()
                    }

                    // The new status is patched only after the subscribe or unsubscribe call
                    // completes; if that call throws, the state is left unchanged.
                    withContext(Dispatchers.Main) {
                        patch(PlaylistEvent.SubscribeChanged(!isSubscribed))
                    }
                }
            }

            is TvPlaylistDetailsAction.OpenPlayer -> {
                // The media container is built off the main thread and then patched together with
                // the chosen video.
                launch {
                    patch(
                        PlaylistEvent.OpenPlayer(
                            mediaContainer = withContext(Dispatchers.Default) { buildMediaContainer() },
                            currentVideo = action.video
                        )
                    )
                }
            }

            is TvPlaylistDetailsAction.LifecycleResume,
            TvPlaylistDetailsAction.SubscribeConfirmed,
            TvPlaylistDetailsAction.PlayConfirmed,
            -> {
                // Resume and the two confirmations rerun the full init: the header patch, the
                // subscription check and a reload from offset 0.
                updateStateInit()
            }

            is TvPlaylistDetailsAction.CloseMenu -> Unit

            is TvPlaylistDetailsAction.LifecyclePause -> {
                patch(PlaylistEvent.Clear)
            }
        }
    }

    /**
     * Yields null, meaning unknown, when there is no group author, the user is logged out, the
     * playlist is hidden or kids mode is on. Only in the remaining case is the repository asked.
     */
    private suspend fun checkPlaylistSubscription(author: TvGroup?): Boolean? =
        when {
            author == null -> null
            authProvider.isLoggedIn().not() -> null
            playlist.isHidden -> null
            authProvider.isKidsModeActive -> null

            else -> catalogRepository
                .getPlaylistSubscription(playlist.id, author.id, author)
                .await()
                .subscribed
        }

    /**
     * Both maps use one key, the set of Videos and Streams. links is empty when there is no
     * next-page link, while contents always holds the video list, even an empty one.
     */
    private fun buildMediaContainer(): TvMediaContainer {
        val videos = createInitialState().videos
        val link = createInitialState().link

        return TvMediaContainer(
            links = buildMap {
                if (link != null) {
                    put(
                        setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                        link
                    )
                }
            },
            contents = buildMap {
                put(
                    setOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                    videos
                )
            }
        )
    }

    @SuppressLint("CheckResult")
    private fun loadVideos(from: Int) {
        // Guards against overlapping loads: while isLoading is set, any new request is dropped,
        // including a reload triggered by reverse or resume.
        if (createInitialState().isLoading) {
            return
        }

        patch(PlaylistEvent.Loading)

        launch(Dispatchers.Default + exceptionHandler) {
            // Requests COUNT items starting at from, in the order given by the current
            // reverse-sort flag.
            val container = try {
                catalogRepository.getPlaylistItems(
                    playlist,
                    from,
                    COUNT,
                    createInitialState().shouldUseReverseSorting
                ).await()
            } catch (e: Exception) {
                // Keep what is already shown and end the loading state, so a later load can run.
                val current = createInitialState()
                withContext(Dispatchers.Main) {
                    patch(
                        PlaylistEvent.ShowVideos(
                            videos = current.videos,
                            canLoadMore = current.isLoadNextChunkNeeded,
                            link = current.link,
                            hasOnlyUnavailableContent = current.hasOnlyUnavailableContent,
                            isSingleVideo = current.isSingleVideo,
                        )
                    )
                }
                // Rethrown after the patch so the failure reaches exceptionHandler, which prints
                // it.
                throw e
            }

            val contentType = arrayOf(
                TvMediaContentType.Videos,
                TvMediaContentType.Streams,
            )

            // Only playable items of the Videos and Streams types are kept.
            val videos = container
                .getMedia(*contentType)
                .filterIsInstance<TvPlayableContent>()

            val link = container.getLink(*contentType)

            // A nonzero offset appends the page to the list already held, while offset 0 replaces
            // it.
            val items = if (from != 0) {
                createInitialState().videos + videos
            } else {
                videos
            }
            // A present link means more pages exist. For example, 0 items for a playlist with
            // count 5 sets hasOnlyUnavailableContent, and exactly 1 item with no link sets
            // isSingleVideo.
            withContext(Dispatchers.Main) {
                patch(
                    PlaylistEvent.ShowVideos(
                        videos = items,
                        canLoadMore = link != null,
                        link = link,
                        hasOnlyUnavailableContent = items.isEmpty() && playlist.count > 0,
                        isSingleVideo = items.size == 1 && link == null,
                    )
                )
            }
        }
    }

    /**
     * Does no recovery; it only prints the stack trace of each exception it is handed.
     */
    class ExceptionLogger(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * Holds only the playlist; its dependencies are resolved from the stored context each time the
     * properties are read.
     */
    class Factory(private val playlist: TvPlaylist) : FeatureFactory<TvPlaylistDetailsFeature, TvPlaylistDetailsState>, Injectable {

        private val repositoryComponent: TvRepositoryComponent
            get() = storedContext().resolve(TvRepositoryComponent::class)

        val authProvider: TvAuthBridge
            get() = storedContext()
                .resolve(TvBridgeComponent::class)
                .authBridge

        override fun createFeature(initialState: TvPlaylistDetailsState?): TvPlaylistDetailsFeature {
            // Catalog data comes from the recommendation repository, and subscriptions come from
            // the channels repository of RepositoryComponent.
            return TvPlaylistDetailsFeature(
                state = initialState,
                playlist = playlist,
                authProvider = authProvider,
                catalogRepository = repositoryComponent.recommendationRepository,
                subscriptionRepository = storedContext().resolve(RepositoryComponent::class).channels
            )
        }
    }

    companion object {
        /**
         * Page size for each getPlaylistItems request.
         */
        private const val COUNT = 20
    }
}
