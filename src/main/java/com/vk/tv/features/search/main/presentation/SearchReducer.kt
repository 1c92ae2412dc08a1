/*
 * Keeps the search screen's state and turns each incoming SearchEvent into a new immutable
 * TvSearchState by copying the current one. The starting state comes from the constructor: the
 * query is cut to maxSymbols, suggestions start empty and content starts as Loading. reduce
 * matches each event type to a private extension that returns either a modified copy or the same
 * instance. Many handlers first compare the event's query with the current text.value and drop the
 * event if they differ, so results for an outdated query never reach the screen.
 * createInitialViewState registers every state field with observeView, and bindView pushes each
 * new state into that holder.
 */
package com.vk.tv.features.search.main.presentation

import android.Manifest
import android.content.Context
import com.vk.mvi.core.base.BaseStateHolder
import com.vk.tv.R
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.features.search.main.presentation.model.TvFocusAction
import tv.search.state.TvFocusState
import tv.search.state.TvSearchContentState
import tv.search.state.TvSearchText
import com.vk.tv.features.search.main.presentation.ShowSuggestions
import com.vk.tv.features.search.main.presentation.Change as ValueChanged
import com.vk.tv.features.search.main.presentation.Error

/**
 * The initial text comes from the query, cut to at most maxSymbols characters and paired with its
 * length; for example, maxSymbols 5 and "kotlin" give ("kotli", 5). A null query gives
 * TvSearchText.empty, and context is used only to look up the popup string.
 */
internal class SearchReducer(
    query: String?,
    maxSymbols: Int,
    foreground: Boolean,
    private val context: Context,
) : BaseStateHolder<TvSearchStateHolder, SearchEvent, TvSearchState>(
    state = TvSearchState(
        foreground = foreground,
        focus = null,
        popup = "",
        text = query?.take(maxSymbols)?.let {
            TvSearchText(it, it.length)
        } ?: TvSearchText.empty,
        suggestions = emptyList(),
        content = TvSearchContentState.Loading,
    )
) {

    // Maps the six TvSearchState fields one to one onto a TvSearchFieldsChange, with each field
    // read through select.
    override fun createInitialViewState(): TvSearchStateHolder {
        return TvSearchStateHolder(
            observeView<TvSearchState, TvSearchStateHolder.TvSearchChange.TvSearchFieldsChange> {
                TvSearchStateHolder.TvSearchChange.TvSearchFieldsChange(
                    foreground = select(TvSearchState::foreground),
                    focus = select(TvSearchState::focus),
                    popup = select(TvSearchState::popup),
                    text = select(TvSearchState::text),
                    suggestions = select(TvSearchState::suggestions),
                    content = select(TvSearchState::content)
                )
            }
        )
    }

    // Hands each reduced state to the holder's state through pushState.
    override fun bindView(scene: TvSearchState, viewState: TvSearchStateHolder) {
        pushState(viewState.state, scene)
    }

    // Events are matched by type only, so the handler names describe the state change rather than
    // the event. Any type not listed reaches else and returns the same state instance.
    override fun reduce(scene: TvSearchState, patch: SearchEvent): TvSearchState {
        val state = scene
        val event = patch
        return when (event) {
            is QueryChange -> state.withPermissionResult(event)
            is ErrorState -> state.restoreFocus()
            is IdleState -> state.withFocusCapture()
            is EmptyState -> state.withMediaFocus()
            is HideKeyboard -> state.clearSuggestions()
            is ShowError -> state.resetSearchText()
            is ShowLoading -> state.clearText()
            is SearchResults -> state.withSearchResults(event)
            is ShowSuggestions -> state.withSuggestionsFor(event)
            is Loading -> state.clearContent()
            is Update -> state.withSearchText(event.value)
            is ValueChanged -> state.withForeground(event.value)
            is ProfilePage -> state.withProfileUpdate(event)
            is ScrollTo -> state.withVideoProgress(event)
            is Error -> state.withEmptyResults()
            is ItemLike -> state.withSearchMode(event)
            is MutableMediaSection -> state.withItemsUpdated(event)
            is MutableSearchContent -> state.withSearchError(event)
            is MediaSection -> state.withResultsLoaded(event)
            is SearchResults2 -> state.withSuggestionItems(event)
            is QueryText -> state.withContentCleared(event.query)
            else -> state
        }
    }

    // Only History and Content hold a videos list, so all other content states pass through
    // unchanged.
    private fun TvSearchState.withVideoProgress(
        change: ScrollTo,
    ): TvSearchState {
        return copy(
            content = when (val content = content) {
                is TvSearchContentState.History -> content.copy(
                    videos = content.videos.updateVideoProgress(change)
                )

                is TvSearchContentState.Content -> content.copy(
                    videos = content.videos.updateVideoProgress(change)
                )

                else -> content
            }
        )
    }

    // Returns the same instance when popup is already blank, so a state of "  " also stays as it
    // is.
    private fun TvSearchState.clearText(): TvSearchState {
        return if (popup.isNotBlank()) copy(popup = "") else this
    }

    // A popup appears only when the event's query equals the RECORD_AUDIO permission string; any
    // other value leaves the state untouched.
    private fun TvSearchState.withPermissionResult(event: QueryChange): TvSearchState {
        return if (event.query == Manifest.permission.RECORD_AUDIO) {
            copy(popup = context.getString(R.string.tv_search_popup_no_voice_search))
        } else {
            this
        }
    }

    // Sets Empty only for the current query; an event for "ca" arriving while the text is "cat" is
    // ignored.
    private fun TvSearchState.withContentCleared(
        query: String,
    ): TvSearchState {
        return if (text.value != query) {
            this
        } else {
            copy(content = TvSearchContentState.Empty)
        }
    }

    // Runs every item of History or Content through updateMedia with the event's id and subscribed
    // flag; other content states have no media to update.
    private fun TvSearchState.withProfileUpdate(event: ProfilePage): TvSearchState {
        return copy(
            content = when (val content = content) {
                is TvSearchContentState.History -> content.copy(
                    videos = content.videos.map {
                        it.updateMedia(event.id, event.subscribed)
                    }
                )

                is TvSearchContentState.Content -> content.copy(
                    videos = content.videos.map {
                        it.updateMedia(event.id, event.subscribed)
                    }
                )

                else -> content
            }
        )
    }

    private fun TvSearchState.clearSuggestions(): TvSearchState {
        return copy(suggestions = emptyList())
    }

    // Suggestions computed for older text are dropped, so only a list for the exact current
    // text.value is shown.
    private fun TvSearchState.withSuggestionsFor(
        event: ShowSuggestions,
    ): TvSearchState {
        return if (text.value != event.text) {
            this
        } else {
            copy(suggestions = event.items)
        }
    }

    // Only the text is reset; content and suggestions keep their values.
    private fun TvSearchState.resetSearchText(): TvSearchState {
        return copy(text = TvSearchText.empty)
    }

    private fun TvSearchState.withSearchText(text: TvSearchText): TvSearchState {
        return copy(text = text)
    }

    // Matches a TvVideo by resource.id against change.value and sets its viewedProgress to
    // change.offset. For example, if value is 42, only the video whose resource id is 42 gets the
    // new progress, and every other item is returned as it is.
    private fun List<TvMedia>.updateVideoProgress(
        change: ScrollTo
    ): List<TvMedia> = map { media ->
        if (media !is TvVideo || media.resource.id != change.value) {
            media
        } else {
            media.copy(viewedProgress = change.offset)
        }
    }

    // Only a TvGroup gets the new subscribed value; a TvUser or any other profile is returned
    // unchanged even when its id matched.
    private fun TvProfile.withProfileForeground(foreground: Boolean): TvProfile {
        return when (this) {
            is TvGroup -> copy(subscribed = foreground)
            else -> this
        }
    }

    // Profiles that are neither groups nor users give null, which never equals the Long id used in
    // updateMedia, so they never match.
    private fun TvProfile.profileId(): Long? {
        return when (this) {
            is TvGroup -> id
            is TvUser -> id
            else -> null
        }
    }

    // Puts content back into Loading while keeping text, suggestions and focus.
    private fun TvSearchState.clearContent(): TvSearchState {
        return copy(content = TvSearchContentState.Loading)
    }

    // Replaces the content with a History of the event's items, but only when the event is for the
    // current text.
    private fun TvSearchState.withResultsLoaded(
        event: MediaSection
    ): TvSearchState {
        return if (text.value != event.query) {
            this
        } else {
            copy(content = TvSearchContentState.History(event.items))
        }
    }

    // Needs both a matching query and an existing History state; otherwise, for example while
    // still Loading, the new videos are dropped.
    private fun TvSearchState.withItemsUpdated(
        event: MutableMediaSection,
    ): TvSearchState {
        return if (text.value != event.query) {
            this
        } else {
            val content = this.content
            if (content !is TvSearchContentState.History) {
                this
            } else {
                copy(
                    content = content.copy(videos = event.value)
                )
            }
        }
    }

    // Unlike most handlers, this one does not check the query, so a GridContent replaces the
    // content whatever the current text is.
    private fun TvSearchState.withSearchError(
        event: MutableSearchContent
    ): TvSearchState {
        return copy(
            content = TvSearchContentState.GridContent(
                ownerVideosTitle = event.ownerVideosTitle,
                ownerVideos = event.ownerVideos,
                otherVideosTitle = event.otherVideosTitle,
                otherVideos = event.otherVideos,
                placeholder = event.placeholder,
            )
        )
    }

    // Has three outcomes: a stale query keeps the state, no authors and no videos give Empty, and
    // anything else builds Content.
    fun TvSearchState.withSearchResults(
        event: SearchResults
    ): TvSearchState {
        return if (text.value != event.query) {
            this
        } else if (event.authors.isEmpty() && event.videos.isEmpty()) {
            copy(content = TvSearchContentState.Empty)
        } else {
            // Single-author mode unless the second author entry is a profile
            val page = event.authors.getOrNull(1)
            // For example, authors [group] gives null at index 1, so the value is true; authors
            // [video, user] gives false.
            val isSingleAuthor = page !is TvGroup && page !is TvUser
            // clipsData keeps the order other-clips title, other-videos title, then the clips
            // list.
            copy(
                content = TvSearchContentState.Content(
                    isSingleAuthor = isSingleAuthor,
                    authors = event.authors,
                    videos = event.videos,
                    clipsData = Triple(
                        event.otherClipsTitle,
                        event.otherVideosTitle,
                        event.otherClips
                    ),
                    playlists = event.playlists,
                )
            )
        }
    }

    // Replaces only the authors of an existing Content for the current query; History, Loading and
    // the other states ignore the event.
    private fun TvSearchState.withSearchMode(
        event: ItemLike
    ): TvSearchState {
        return if (text.value != event.query) {
            this
        } else {
            val contentState = content
            if (contentState is TvSearchContentState.Content) {
                copy(
                    content = contentState.copy(authors = event.value)
                )
            } else {
                this
            }
        }
    }

    // Replaces only the videos of an existing Content for the current query, and leaves authors,
    // playlists and clipsData as they are.
    private fun TvSearchState.withSuggestionItems(
        event: SearchResults2
    ): TvSearchState {
        return if (text.value != event.query) {
            this
        } else {
            val contentState = content
            if (contentState is TvSearchContentState.Content) {
                copy(
                    content = contentState.copy(videos = event.value)
                )
            } else {
                this
            }
        }
    }

    // Sets the content to Error and leaves text and suggestions as they were.
    private fun TvSearchState.withEmptyResults(): TvSearchState {
        return copy(content = TvSearchContentState.Error)
    }

    private fun TvSearchState.restoreFocus(): TvSearchState {
        return copy(focus = TvFocusState(TvFocusAction.Restore))
    }

    private fun TvSearchState.withFocusCapture(): TvSearchState {
        return copy(focus = TvFocusState(TvFocusAction.Capture))
    }

    private fun TvSearchState.withForeground(foreground: Boolean): TvSearchState {
        return copy(foreground = foreground)
    }

    // Focus moves to Media only when there is something to show. Content counts as empty only when
    // both videos and authors are empty, and Loading, Empty, Error and GridContent always count as
    // empty.
    private fun TvSearchState.withMediaFocus(): TvSearchState {
        val isEmpty = when (val content = content) {
            is TvSearchContentState.History -> content.videos.isEmpty()
            is TvSearchContentState.Content -> content.videos.isEmpty() && content.authors.isEmpty()
            else -> true
        }
        return if (isEmpty) this else copy(focus = TvFocusState(TvFocusAction.Media))
    }

    // The first matching branch wins. A group is matched by its own id, playlists and shows by
    // their owner, and streams and videos are passed on so that their author and owner can be
    // checked separately.
    private fun TvMedia.updateMedia(id: Long, subscribed: Boolean): TvMedia {
        return when {
            this is TvGroup && profileId() == id -> withProfileForeground(subscribed)
            this is TvPlaylist && owner.profileId() == id -> updatePlaylist(subscribed)
            this is TvShow && owner.profileId() == id -> copy(owner = owner.withProfileForeground(subscribed))
            this is TvStream -> updateStream(id, subscribed)
            this is TvVideo -> updateVideo(id, subscribed)
            else -> this
        }
    }

    private fun TvPlaylist.updatePlaylist(
        subscribed: Boolean
    ): TvPlaylist {
        return copy(owner = owner.withProfileForeground(subscribed))
    }

    // Author and owner are checked independently, so when both have the given id, both are
    // updated.
    private fun TvStream.updateStream(
        id: Long,
        subscribed: Boolean
    ): TvStream {
        val author = if (this.author.profileId() != id) {
            this.author
        } else {
            this.author.withProfileForeground(subscribed)
        }
        val owner = if (this.owner.profileId() != id) {
            this.owner
        } else {
            this.owner.withProfileForeground(subscribed)
        }
        return copy(author = author, owner = owner)
    }

    // Works the same way as updateStream: each of author and owner is replaced only if its
    // profileId equals id.
    private fun TvVideo.updateVideo(
        id: Long,
        subscribed: Boolean
    ): TvVideo {
        val author = if (this.author.profileId() != id) {
            this.author
        } else {
            this.author.withProfileForeground(subscribed)
        }
        val owner = if (this.owner.profileId() != id) {
            this.owner
        } else {
            this.owner.withProfileForeground(subscribed)
        }
        return copy(author = author, owner = owner)
    }

}
