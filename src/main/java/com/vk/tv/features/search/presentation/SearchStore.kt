/*
 * Holds the search screen's state and turns each incoming action into a new immutable
 * TvSearchState. reduce sends every action to a private extension that changes the focus, text,
 * suggestions or content. bindView passes the result to renderScene together with the scene binder
 * built from SearchViewMapper. Suggestion and result actions carry the query they answer and are
 * dropped once it no longer matches the current text. Progress and profile-flag actions patch
 * whatever media list is already shown.
 */
package com.vk.tv.features.search.presentation

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateObservers
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvProfile
import com.vk.tv.domain.model.media.content.TvPlaylist
import com.vk.tv.domain.model.media.content.TvShow
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.media.profile.TvGroup
import com.vk.tv.domain.model.media.profile.TvUser
import com.vk.tv.features.search.presentation.SearchViewState.SearchProps
import com.vk.tv.features.search.presentation.model.TvFocusAction
import com.vk.tv.features.search.presentation.model.TvFocusRequest
import com.vk.tv.features.search.presentation.model.TvSearchResult
import com.vk.tv.features.search.presentation.model.TvSearchText
import binding.bind

/**
 * The store starts with no focus request, no suggestions and Loading content. A non-null text is
 * wrapped with its own length as the second value, so "news" becomes TvSearchText("news", 4), and
 * null gives TvSearchText.EMPTY.
 */
class SearchStore(text: String?) :
    BaseStateHolder<SearchViewState, SearchState, TvSearchState>(
        state = TvSearchState(
            focus = null,
            text = text?.let { TvSearchText(it, it.length) } ?: TvSearchText.EMPTY,
            suggestions = emptyList(),
            content = TvSearchResult.Loading
        )
    ) {

    // The view observes only the four fields that SearchViewMapper binds.
    override fun createInitialViewState(): SearchViewState =
        SearchViewState(
            requestView(SearchViewMapper)
        )

    // Each branch returns either this same state or a copy and never mutates it. The when has no
    // else branch, so every new SearchState subtype needs a branch here. For example, ErrorState
    // clears the text and MediaListState yields MediaList content.
    override fun reduce(
        state: TvSearchState,
        action: SearchState
    ): TvSearchState = when (action) {
        is UpdateAction -> state.withText(action.value)
        is EmptyState -> state.captureFocus()
        is IdleState -> state.clearSuggestions()
        is LoadingState -> state.resetContent()
        is ShowSuggestionsState -> state.applySuggestions(action)
        is TextState -> state.applyEmptyContent(action)
        is ErrorState -> state.resetText()
        is WeightedValueState -> state.applyMediaUpdate(action)
        is MediaResultsState -> state.applyContentUpdate(action)
        is MediaListState -> state.applyErrorContent(action)
        is ContentState -> state.restoreFocus()
        is TimedFlagState -> state.applyProfileUpdates(action)
    }

    override fun bindView(
        state: TvSearchState,
        viewState: SearchViewState
    ) {
        renderScene(viewState.state, state)
    }

    private fun TvSearchState.withText(value: TvSearchText): TvSearchState =
        copy(text = value)

    private fun TvSearchState.clearSuggestions(): TvSearchState =
        copy(suggestions = emptyList())

    private fun TvSearchState.restoreFocus(): TvSearchState =
        copy(focus = TvFocusRequest(TvFocusAction.Restore))

    private fun TvSearchState.captureFocus(): TvSearchState =
        copy(focus = TvFocusRequest(TvFocusAction.Capture))

    private fun TvSearchState.resetText(): TvSearchState =
        copy(text = TvSearchText.EMPTY)

    private fun TvSearchState.resetContent(): TvSearchState =
        copy(content = TvSearchResult.Loading)

    private fun TvSearchState.applySuggestions(
        action: ShowSuggestionsState
    ): TvSearchState {
        // Suggestions for a query the user has since changed are dropped. With current text
        // "cats", a ShowSuggestionsState for "cat" returns the state unchanged. Only the string
        // part of text is compared.
        if (text.text != action.text) return this

        return copy(suggestions = action.items)
    }

    private fun TvSearchState.applyEmptyContent(
        action: TextState
    ): TvSearchState {
        // This uses the same stale-query guard; a match sets the content to Empty and keeps the
        // suggestions.
        if (text.text != action.text) return this

        return copy(content = TvSearchResult.Empty)
    }

    private fun TvSearchState.applyErrorContent(
        action: MediaListState
    ): TvSearchState {
        // This uses the same guard; a match shows action.media as a MediaList rather than as
        // MediaResults.
        if (text.text != action.text) return this

        return copy(content = TvSearchResult.MediaList(action.media))
    }

    private fun TvSearchState.applyMediaUpdate(
        action: WeightedValueState
    ): TvSearchState {
        // Only MediaResults and MediaList content is patched; Loading, Empty and any other result
        // are kept. There is no query check, so progress reaches the results of whatever query is
        // shown.
        val result = when (val value = content) {
            is TvSearchResult.MediaResults -> {
                val media = value.media.updateMediaProgress(
                    value = action.value,
                    progress = action.weight
                )

                value.copy(media = media)
            }

            is TvSearchResult.MediaList -> {
                val media = value.media.updateMediaProgress(
                    value = action.value,
                    progress = action.weight
                )

                value.copy(media = media)
            }

            else -> content
        }

        return copy(content = result)
    }

    private fun TvSearchState.applyContentUpdate(
        action: MediaResultsState
    ): TvSearchState {
        // This uses the same guard; a match shows action.media as MediaResults.
        if (text.text != action.text) return this

        return copy(content = TvSearchResult.MediaResults(action.media))
    }

    private fun TvSearchState.applyProfileUpdates(
        action: TimedFlagState
    ): TvSearchState {
        // action.startTime is used as the profile id and action.enabled as the flag for every item
        // of a shown media list. Other content kinds pass through unchanged.
        val result = when (val value = content) {
            is TvSearchResult.MediaResults -> {
                val media = value.media.map {
                    it.updateMedia(
                        profileId = action.startTime,
                        isActive = action.enabled
                    )
                }

                value.copy(media = media)
            }

            is TvSearchResult.MediaList -> {
                val media = value.media.map {
                    it.updateMedia(
                        profileId = action.startTime,
                        isActive = action.enabled
                    )
                }

                value.copy(media = media)
            }

            else -> content
        }

        return copy(content = result)
    }

    // Only TvVideo items whose resource.id equals value get a new viewedProgress. The when
    // compares with equals, so a value boxed as a different type than the id never matches, even
    // if the numbers are equal. Other items and the list order stay the same.
    private fun List<TvMedia>.updateMediaProgress(
        value: Any?,
        progress: Float
    ): List<TvMedia> = map { media ->
        when (media) {
            is TvVideo -> {
                when (media.resource.id) {
                    value -> media.copy(viewedProgress = TvProgress(progress))
                    else -> media
                }
            }

            else -> {
                media
            }
        }
    }

    // Applies the flag to this group, or to the owner/author of this media, whose id matches profileId.
    private fun TvMedia.updateMedia(
        profileId: Long,
        isActive: Boolean
    ): TvMedia {
        // The checks run in order and return at the first media kind that matches.
        if (this is TvGroup && extractProfileId() == profileId) {
            return applyProfileFlag(isActive)
        }

        if (this is TvPlaylist && owner.extractProfileId() == profileId) {
            return copy(owner = owner.applyProfileFlag(isActive))
        }

        if (this is TvShow && owner.extractProfileId() == profileId) {
            return copy(owner = owner.applyProfileFlag(isActive))
        }

        // Streams and videos can carry the profile as author, owner or both. Each side is checked
        // separately, so both can change in one pass, and a copy is returned even when neither
        // matches.
        if (this is TvStream) {
            return copy(
                author = when (author.extractProfileId() == profileId) {
                    true -> author.applyProfileFlag(isActive)
                    false -> author
                },
                owner = when (owner.extractProfileId() == profileId) {
                    true -> owner.applyProfileFlag(isActive)
                    false -> owner
                }
            )
        }

        if (this is TvVideo) {
            return copy(
                author = when (author.extractProfileId() == profileId) {
                    true -> author.applyProfileFlag(isActive)
                    false -> author
                },
                owner = when (owner.extractProfileId() == profileId) {
                    true -> owner.applyProfileFlag(isActive)
                    false -> owner
                }
            )
        }

        return this
    }

    // Profiles other than groups and users give null, which never equals the Long id, so they are
    // never matched.
    private fun TvProfile.extractProfileId(): Long? =
        when (val profile = this) {
            is TvGroup -> profile.id
            is TvUser -> profile.id
            else -> null
        }

    // Only groups get the subscribed flag, so a matched user, such as a video author, comes back
    // as it was.
    private fun TvProfile.applyProfileFlag(isActive: Boolean): TvProfile =
        when (this) {
            is TvGroup -> copy(subscribed = isActive)
            else -> this
        }

    // Binds each TvSearchState field to its own observer with builder.bind.
    private object SearchViewMapper : (StateObservers.Builder<TvSearchState>) -> SearchProps.SearchPropsBinding {

        override fun invoke(
            builder: StateObservers.Builder<TvSearchState>
        ): SearchProps.SearchPropsBinding {
            return SearchProps.SearchPropsBinding(
                focus = builder.bind(TvSearchState::focus),
                text = builder.bind(TvSearchState::text),
                suggestions = builder.bind(TvSearchState::suggestions),
                content = builder.bind(TvSearchState::content)
            )
        }
    }
}
