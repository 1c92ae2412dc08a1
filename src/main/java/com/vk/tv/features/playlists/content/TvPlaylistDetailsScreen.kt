/*
 * Builds the playlist details screen and wires it to its MVI feature. The top composable obtains
 * the feature and collects its state. It hands a dispatching receiver back to the host and turns
 * lifecycle changes and player effects into actions and navigation events. It then lays out a
 * title column and a list area whose content depends on availability and loading. The smaller
 * composables below only read the collected state and send actions through the same onAction
 * lambda.
 */
package com.vk.tv.features.playlists.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.holder.Injectable
import com.vk.core.compose.component.VkText
import com.vk.di.context.storedContext
import com.vk.di.resolve
import com.vk.mvi.compose.common.rememberFeature
import com.vk.tv.TvStrings
import com.vk.tv.di.component.TvDataCoreComponent
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.features.playlists.TvPlaylistDetailsAction
import com.vk.tv.features.playlists.TvPlaylistDetailsActionReceiver
import com.vk.tv.features.playlists.TvPlaylistDetailsEffect
import com.vk.tv.features.playlists.TvPlaylistDetailsFeature
import com.vk.tv.features.playlists.TvPlaylistDetailsNavigationEvent
import com.vk.tv.features.playlists.TvPlaylistDetailsState
import com.vk.tv.presentation.common.compose.components.TvButton
import com.vk.tv.presentation.common.compose.components.TvIconButton
import com.vk.tv.presentation.common.compose.components.media.TvMediaItem
import com.vk.tv.presentation.common.compose.components.media.TvStreamHorizontalItem
import com.vk.tv.presentation.common.compose.theme.VkTvTheme
import icons.GeneratedIcons

/**
 * The playlist details screen that TvPlaylistDetailsFragment shows, on the built
 * [TvPlaylistDetailsFeature]: the cover behind a title column (name, update date, the watch, order
 * and subscribe buttons) and the playlist's videos, with placeholders while the first page loads
 * and the unavailable stub when nothing in it can be shown. [state] is the host's lifecycle: the
 * feature is told when the screen pauses and resumes. The feature's player effect becomes the
 * fragment's OpenPlayer event, the container handed over by its id in the container storage; the
 * fragment's own actions reach the feature through the receiver given to [storeActionReceiver].
 */
@Composable
fun tvPlaylistDetailsContent(
    state: State<Lifecycle.State>,
    isAuthorized: Boolean,
    onNavigationEvent: (TvPlaylistDetailsNavigationEvent) -> Unit,
    playlist: TvPlaylist,
    storeActionReceiver: (TvPlaylistDetailsActionReceiver) -> Unit,
) {
    // Everything below keys on this feature instance: the action lambda, the receiver handed to
    // the host and the effects.
    val feature = rememberFeature(TvPlaylistDetailsFeature.Factory(playlist))
    val playlistState by feature.state.collectAsState()
    // Remembered per feature, so the same lambda object reaches the children and the stored
    // receiver across recompositions; it is rebuilt only if the feature changes.
    val onAction: (TvPlaylistDetailsAction) -> Unit = remember(feature) { { feature.dispatch(it) } }

    LaunchedEffect(feature) {
        // Runs once per feature. The host gets a receiver that forwards to this feature's
        // dispatch, so its menu and info results change the same state this screen shows.
        storeActionReceiver(TvPlaylistDetailsActionReceiver(onAction))
    }

    // Pause is sent only after the screen has been resumed once, and resume only after a pause.
    val isResumed = state.value.isAtLeast(Lifecycle.State.RESUMED)
    // remember keeps the flag across recompositions only while this content stays in composition.
    val wasResumed = remember { mutableStateOf(false) }
    // Keyed on the boolean, so the effect reruns only when resumed flips, not on every lifecycle
    // state change.
    LaunchedEffect(isResumed) {
        // Trace: the first RESUMED only sets the flag; a drop below RESUMED then sends
        // LifecyclePause; the next RESUMED sends LifecycleResume.
        if (isResumed && !wasResumed.value) {
            wasResumed.value = true
        } else if (isResumed) {
            onAction(TvPlaylistDetailsAction.LifecycleResume)
        } else if (wasResumed.value) {
            // Without this guard, a screen that starts below RESUMED would send a pause that no
            // resume came before.
            onAction(TvPlaylistDetailsAction.LifecyclePause)
        }
    }

    // Keyed on the list instance, so unrelated recompositions do not replay it; a new list reruns
    // every entry in it.
    LaunchedEffect(playlistState.effectsList) {
        // The container is saved first, so the event carries an id the player can look up.
        // seasonNumber is always null from this screen.
        playlistState.effectsList.forEach { effect ->
            when (effect) {
                is TvPlaylistDetailsEffect.OpenPlayerEffect -> onNavigationEvent(
                    TvPlaylistDetailsNavigationEvent.OpenPlayer(
                        mediaContainerId = PlaylistContainers.save(effect.mediaContainer),
                        contentToPlay = effect.currentVideo,
                        playlist = playlist,
                        seasonNumber = null,
                    ),
                )
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first inside the Box, so the row below lies over the cover.
        PlaylistBackgroundImage(playlistState.backgroundImage)
        Row(
            modifier = Modifier
                .padding(start = 72.dp, end = 72.dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(75.dp),
        ) {
            // Width is capped at 273dp and the column is centred vertically; the list gets the
            // rest of the row after the 75dp gap.
            Column(
                modifier = Modifier
                    .widthIn(max = 273.dp)
                    .align(Alignment.CenterVertically),
            ) {
                PlaylistTitle(playlistState)
                Spacer(modifier = Modifier.height(21.dp))
                // The same flag decides both the button column and the list area, so the stub
                // button and the stub list always appear together.
                if (playlistState.hasOnlyUnavailableContent) {
                    PlaylistUnavailableContentButtonStub(playlistState, onAction)
                } else {
                    PlaylistActions(playlistState, isAuthorized, onAction, onNavigationEvent)
                }
            }
            when {
                playlistState.hasOnlyUnavailableContent -> PlaylistUnavailableContentStub(playlistState)
                // Placeholders appear only before any video arrives; once videos exist, loading
                // later pages keeps the list on screen.
                playlistState.videos.isEmpty() && playlistState.isLoading -> PlaylistLoadingPlaceholder(playlistState)
                else -> PlaylistVideos(playlistState, onAction)
            }
        }
    }
}

/**
 * The container the player reads is handed over by the id it is stored under.
 */
private object PlaylistContainers : Injectable {
    /**
     * Returns the id the storage gives the container; the storage is resolved from the stored DI
     * context on each call.
     */
    fun save(container: com.vk.tv.domain.model.media.container.TvMediaContainer): Int =
        storedContext().resolve(TvDataCoreComponent::class).tvMediaContainerStorage.save(container)
}

@Composable
private fun PlaylistTitle(state: TvPlaylistDetailsState) {
    VkText(
        text = state.playlistName,
        color = VkTvTheme.colors.text.primary,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = VkTvTheme.typography.title,
    )
    // When daysAfterUpdate is empty, both the date line and its 9dp gap are left out.
    if (state.daysAfterUpdate.isNotEmpty()) {
        Spacer(modifier = Modifier.height(9.dp))
        VkText(
            text = stringResource(TvStrings.playlistDate, state.daysAfterUpdate),
            color = VkTvTheme.colors.text.secondary,
            maxLines = 1,
        )
    }
}

/**
 * Watch plays the first video; the order button (for more than one video) reverses the list; the
 * subscribe button is shown for a group's playlist, and opens the login for a signed-out user.
 */
@Composable
private fun PlaylistActions(
    state: TvPlaylistDetailsState,
    isAuthorized: Boolean,
    onAction: (TvPlaylistDetailsAction) -> Unit,
    onNavigationEvent: (TvPlaylistDetailsNavigationEvent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // With no videos, the watch button is disabled and its click does nothing.
            val first = state.videos.firstOrNull()
            TvButton(
                onClick = { first?.let { onAction(TvPlaylistDetailsAction.OpenPlayer(it)) } },
                enabled = first != null,
                content = PlaylistDetailsSingletons.iconLabelRow,
            )
            // Hidden when isSingleVideo holds.
            if (!state.isSingleVideo) {
                TvIconButton(
                    painter = GeneratedIcons.SortOutline28,
                    onClick = { onAction(TvPlaylistDetailsAction.Reverse) },
                )
            }
        }
        // Needs an author. Trace: signed out with isSubscribed null shows "subscribe" and tapping
        // opens the login; signed in with isSubscribed null hides the button; signed in with true
        // shows "subscribed".
        if (state.author != null && (!isAuthorized || state.isSubscribed != null)) {
            TvButton(
                onClick = {
                    if (isAuthorized) {
                        onAction(TvPlaylistDetailsAction.SubscribeClick)
                    } else {
                        onNavigationEvent(TvPlaylistDetailsNavigationEvent.OpenLogin)
                    }
                },
                text = stringResource(if (state.isSubscribed == true) TvStrings.subscribed else TvStrings.subscribe),
            )
        }
    }
}

/**
 * The videos of the playlist; the next page is asked for once the last loaded video is shown.
 */
@Composable
private fun PlaylistVideos(
    state: TvPlaylistDetailsState,
    onAction: (TvPlaylistDetailsAction) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        itemsIndexed(state.videos) { index, video ->
            if (index == 0) Spacer(modifier = Modifier.height(30.dp))
            PlaylistVideo(video) { onAction(TvPlaylistDetailsAction.OpenPlayer(it)) }
            Spacer(modifier = Modifier.height(11.dp))
            // Only the last item can ask for more, and only while isLoadNextChunkNeeded holds.
            if (index == state.videos.lastIndex && state.isLoadNextChunkNeeded) {
                // Keyed on the size. At 20 videos the request is sent once; when a page grows the
                // list to 40, the new last item sends it again. If the size stays the same, the
                // effect does not rerun while that item stays composed.
                LaunchedEffect(state.videos.size) {
                    onAction(TvPlaylistDetailsAction.LoadMoreVideos)
                }
            }
        }
    }
}

@Composable
private fun PlaylistVideo(video: TvPlayableContent, onClick: (TvPlayableContent) -> Unit) {
    // Streams use their own horizontal item; any other content gets focus tracking here.
    if (video is TvStream) {
        TvStreamHorizontalItem(stream = video, onClick = onClick)
    } else {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // clickable and focusable share one interaction source, so the focus TvMediaItem draws is
        // the focus that clicks; a null indication draws no ripple.
        TvMediaItem(
            media = video,
            isFocused = isFocused,
            modifier = Modifier
                .clickable(interactionSource = interactionSource, indication = null) { onClick(video) }
                .focusable(interactionSource = interactionSource),
        )
    }
}
