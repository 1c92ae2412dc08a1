/*
 * Turns each PlaylistEvent into a new TvPlaylistDetailsState by copying the current state with
 * only the affected fields changed. The view state is one constant object and bindView is empty,
 * so all screen data lives in the state. Init and Clear reset the list, flags and effects. Reverse
 * empties the list and raises isLoadNextChunkNeeded. ShowVideos installs a list and takes
 * canLoadMore as that flag. OpenPlayer replaces effectsList with one OpenPlayerEffect.
 */
package com.vk.tv.features.playlists

import com.vk.mvi.core.base.BaseStateHolder

class PlaylistDetailsReducer(state: TvPlaylistDetailsState) :
    BaseStateHolder<PlaylistDetailsViewState, PlaylistEvent, TvPlaylistDetailsState>(state) {

    /**
     * There is only one view state value, so every state maps to the same view state.
     */
    override fun createInitialViewState(): PlaylistDetailsViewState = PlaylistDetailsViewState

    /**
     * Left empty, so nothing is pushed into the view state.
     */
    override fun bindView(state: TvPlaylistDetailsState, viewState: PlaylistDetailsViewState) {

    }

    override fun reduce(state: TvPlaylistDetailsState, event: PlaylistEvent): TvPlaylistDetailsState =
        when (event) {
            is PlaylistEvent.Init -> {
                // Init sets the header fields from the event but leaves isSubscribed, link and
                // isSingleVideo as they were.
                state.copy(
                    backgroundImage = event.backgroundImage,
                    playlistName = event.playlistName,
                    author = event.author,
                    playlistSize = event.playlistSize,
                    daysAfterUpdate = event.daysAfterUpdate,
                    videos = listOf(),
                    shouldUseReverseSorting = event.shouldUseReverseSorting,
                    isLoading = false,
                    isLoadNextChunkNeeded = false,
                    hasOnlyUnavailableContent = false,
                    effectsList = listOf(),
                )
            }
            is PlaylistEvent.Clear -> {
                // Clear blanks the header and list, for example playlistSize becomes 0 and
                // playlistName becomes "", but keeps isSubscribed, link and isSingleVideo.
                state.copy(
                    backgroundImage = null,
                    playlistName = "",
                    author = null,
                    playlistSize = 0,
                    daysAfterUpdate = "",
                    videos = listOf(),
                    shouldUseReverseSorting = false,
                    isLoading = false,
                    isLoadNextChunkNeeded = false,
                    hasOnlyUnavailableContent = false,
                    effectsList = listOf(),
                )
            }
            is PlaylistEvent.Loading -> {
                // Only isLoading changes, so the current videos stay on screen until ShowVideos
                // replaces them.
                state.copy(isLoading = true)
            }
            is PlaylistEvent.Reverse -> {
                // The old list is dropped because its order no longer matches.
                // isLoadNextChunkNeeded set to true marks that a chunk is needed for the new
                // order.
                state.copy(
                    shouldUseReverseSorting = event.shouldUseReverseSorting,
                    isLoadNextChunkNeeded = true,
                    videos = listOf(),
                    isLoading = false
                )
            }
            is PlaylistEvent.SubscribeChanged -> {
                state.copy(isSubscribed = event.isSubscribed)
            }
            is PlaylistEvent.ShowVideos -> {
                // The videos are replaced rather than appended, so event.videos is taken as the
                // whole list. With canLoadMore false, isLoadNextChunkNeeded becomes false.
                state.copy(
                    videos = event.videos,
                    link = event.link,
                    isLoading = false,
                    isLoadNextChunkNeeded = event.canLoadMore,
                    hasOnlyUnavailableContent = event.hasOnlyUnavailableContent,
                    isSingleVideo = event.isSingleVideo
                )
            }
            is PlaylistEvent.OpenPlayer -> state.copy(
                effectsList = listOf(
                    TvPlaylistDetailsEffect.OpenPlayerEffect(
                        event.mediaContainer,
                        event.currentVideo
                    )
                )
            )
        }

}
