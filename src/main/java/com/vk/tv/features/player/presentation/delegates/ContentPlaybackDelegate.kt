/*
 * Switches the player to new content. Picking a selection, the next item, a queue index or the
 * most recent pending item all lead to playContent. playContent pushes the item being replaced
 * onto a pending stack. Inside a submitIfTrue block it releases the current controller and calls
 * the image and play callbacks. startPlayback then subscribes to a ContentContainerProvider's
 * content state and answers each emission with a restriction report, a playlist selection, Back or
 * Resume. Subscriptions go into the shared CompositeDisposable from Params.
 */
package com.vk.tv.features.player.presentation.delegates

import com.vk.core.extensions.addTo
import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.internal.executors.MviExecutors
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.features.player.presentation.ContentSelection
import com.vk.tv.features.player.presentation.PlayerAction2
import com.vk.tv.features.player.presentation.PlayerIntent
import com.vk.tv.features.player.presentation.PlayerState3
import com.vk.tv.features.player.presentation.restriction
import com.vk.tv.features.player.presentation.TvContentSource
import com.vk.tv.features.player.presentation.TvPlayerContent
import com.vk.tv.features.player.presentation.controllers.TvPlayerBaseController
import com.vk.tv.features.player.presentation.providers.ContentContainerProvider
import com.vk.tv.features.player.presentation.utils.submitIfTrue
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.collections.immutable.toImmutableList
import app.tv.content.getProfileId
import app.tv.repository.TvCatalogRepository
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class ContentPlaybackDelegate(
    private val params: Params,
    private val onIntent: (PlayerAction2) -> Unit,
    private val onPlayContent: (TvPlayableContent, Int, Int, Boolean) -> Unit,
    private val selectNextMedia: (List<TvMedia>, TvContent?, String?) -> TvMedia?,
) {

    data class Params(
        val events: EventChannel<PlayerIntent>,
        val mediaRepository: TvCatalogRepository,
        val contentController: AtomicReference<TvPlayerBaseController<*>?>,
        val isLive: AtomicBoolean,
        val disposables: CompositeDisposable,
    )

    /**
     * Used as a stack: playContent appends the item it replaces and playPending removes the most
     * recent one.
     */
    private val pendingContent = mutableListOf<TvPlayableContent>()

    fun onContentSelected(selection: ContentSelection, state: PlayerState3) {
        playContent(content = selection.content, state = state)
    }

    fun playNext(state: PlayerState3, content: TvPlayableContent) {
        val nextContent = nextContent(state, content)
        playContent(nextContent, state)
    }

    /**
     * A null index, an out-of-range index or a queue item that is not TvContent is ignored and
     * nothing plays.
     */
    fun playAtIndex(state: PlayerState3, index: Int?) {
        (index?.let { state.queue.items.getOrNull(it) } as? TvContent)?.let { item ->
            playContent(item, state)
        }
    }

    /**
     * Passing shouldAddPending = false stops the current item from being pushed back, so repeated
     * calls walk the stack back in order. An empty stack does nothing.
     */
    fun playPending(state: PlayerState3) {
        pendingContent.removeLastOrNull()?.let { content ->
            playContent(content, state, shouldAddPending = false)
        }
    }

    /**
     * With queue [A, B, C], content B gives index 1, so C is returned. Content C gives index 3,
     * past lastIndex 2, so last() returns C itself. A queue of size one or less, content not in
     * the queue, or a non-playable next item all return content.
     */
    fun nextContent(state: PlayerState3, content: TvPlayableContent): TvContent {
        val playerItems = state.queue.items
        val currentItemIndex = playerItems.indexOfFirst { it is TvPlayableContent && it.id == content.id }
        val nextContentIndex = currentItemIndex + 1

        return when {
            playerItems.size > 1 && currentItemIndex != -1 -> {
                // NB! An hypothetical edge case of the last item
                if (nextContentIndex > playerItems.lastIndex) {
                    playerItems.last() as TvPlayableContent
                } else {
                    if (playerItems[nextContentIndex] is TvPlayableContent) {
                        playerItems[nextContentIndex] as TvPlayableContent
                    } else {
                        content
                    }
                }
            }

            else -> content
        }
    }

    /**
     * Identity here is id plus the owner's profile id, so an item with the same id but a different
     * owner profile is kept. Non-playable media always pass.
     */
    fun filterMedia(list: List<TvMedia>, content: TvContent): List<TvMedia> {
        return list.filter { media ->
            if (media is TvPlayableContent) {
                // Drop items already queued as pending, except the requested content itself
                content.id == media.id && content.owner.getProfileId() == media.owner.getProfileId() ||
                        pendingContent.none { it.id == media.id && it.owner.getProfileId() == media.owner.getProfileId() }
            } else true
        }
    }

    fun resolveTitle(content: TvContent): String {
        return when (content) {
            is TvPlaylist -> content.title
            is TvShow -> content.title
            else -> ""
        }
    }

    /**
     * Returns the playlist's or show's count, and 0 for any other content.
     */
    fun resolvePosition(content: TvContent): Int {
        return when (content) {
            is TvPlaylist -> content.count
            is TvShow -> content.count
            else -> 0
        }
    }

    fun playContent(content: TvContent, state: PlayerState3, shouldAddPending: Boolean = true) {
        val playerItems = state.queue.items
        val currentIndex = state.queue.index

        // The queue index is clamped to the list bounds: with 3 items, index 5 reads item 2 and
        // index -1 reads item 0. An empty queue or a non-playable item at that position gives
        // null.
        val currentContent = playerItems.takeUnless { it.isEmpty() }?.let { list ->
            val index = currentIndex.coerceIn(0..list.lastIndex)
            list[index] as? TvPlayableContent
        }
        // Matches on id and the owner's profile id, the same key filterMedia uses.
        val isAlreadyCurrent = content.id == currentContent?.id &&
                content.owner.getProfileId() == currentContent?.owner?.getProfileId()

        // Nothing is pushed when the queue had no playable current item or when the same content
        // is chosen again, so reselecting does not duplicate a stack entry.
        if (shouldAddPending && currentContent != null && !isAlreadyCurrent) {
            pendingContent.add(currentContent)
        }

        submitIfTrue(MviExecutors, params.isLive) {
            // Cancels and releases the old controller and leaves the reference null, so a new
            // controller can be set for the new content.
            params.contentController.getAndUpdate { controller ->
                controller?.cancel()
                controller?.release()
                null
            }

            if (content is TvPlayableContent) {
                onIntent(PlayerAction2.Image2.ImageUpdate(content.image))
                // Passes 0, the current queue size and whether any pending item remains on the
                // stack.
                onPlayContent(content, 0, playerItems.size, pendingContent.isNotEmpty())
            }
        }

        // Called outside the submitIfTrue block, so the content source is subscribed whatever that
        // block does.
        startPlayback(content)
    }

    fun startPlayback(content: TvContent) {
        val containerApi: TvContentSource = ContentContainerProvider(
            content,
            null,
            params.mediaRepository
        )

        // Each emission has its queue filtered against the requested content before the next media
        // is chosen.
        containerApi.observeContentState()
            .map { (queue, source, referer) -> TvPlayerContent(filterMedia(queue, content), source, referer) }
            .subscribe({ (playableList, playableSource, referer) ->
                val media = selectNextMedia(playableList, playableSource, referer)
                if (media is TvPlayableContent) {
                    val title = playableSource?.let { resolveTitle(it) }.orEmpty()
                    // This is the selected media's index in the list, and 0 when it is not found.
                    val position = playableList.indexOf(media).coerceAtLeast(0)
                    val restriction = media.restriction
                    // Blocked media is reported with the restriction's title and text, and no
                    // playlist selection is sent for it.
                    if (restriction != null && !restriction.canPlay) {
                        params.events.send(
                            PlayerIntent.Report(
                                restriction.title,
                                restriction.text
                            )
                        )
                    } else {
                        onIntent(
                            PlayerAction2.Playlist2.PlaylistSelection(
                                name = title,
                                index = position,
                                items = playableList.toImmutableList()
                            )
                        )
                    }
                } else if (playableSource is TvPlaylist) {
                    // No playable media came back: a playlist source sends Back, and any other
                    // source sends Resume.
                    params.events.send(PlayerIntent.Back)
                } else {
                    params.events.send(PlayerIntent.Resume)
                }
            }, { throwable ->
                EventTracking.log(throwable)
                // After an error is logged, Resume is sent so the player does not stay waiting on
                // this content.
                params.events.send(PlayerIntent.Resume)
            }).addTo(params.disposables)
    }
}
