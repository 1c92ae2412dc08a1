/*
 * Turns actions into a ShowAllState and mirrors each new state onto one of four view-state
 * streams. reduce picks a handler by action type: a first content load needs the Loading state, a
 * page load needs Content, and a progress update changes only Content and otherwise leaves the
 * state as it was. Loading and error actions replace any current state. createInitialViewState
 * builds the four streams with observeView, and bindView pushes each state to the stream that
 * matches its type.
 */
package com.vk.tv.features.showall

import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateDispatcher
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.content.TvVideo

class ShowAllReducer : BaseStateHolder<ShowAllViewState, ShowAllAction3, ShowAllState>(ShowAllState.Loading) {
    override fun reduce(state: ShowAllState, action: ShowAllAction3): ShowAllState {
        return when (action) {
            is ContentLoadedAction -> reduceLoaded(state, action)
            is ItemsLoadedAction -> reducePageLoaded(state, action)
            is ProgressUpdateAction -> reduceProgress(state, action) ?: state
            is ShowAllLoadingAction -> ShowAllState.Loading
            is ShowAllErrorAction -> ShowAllState.Error
        }
    }

    /**
     * require throws IllegalArgumentException unless the state is Loading, so a second content
     * load with no loading action in between fails.
     */
    internal fun reduceLoaded(state: ShowAllState, action: ContentLoadedAction): ShowAllState {
        require(state is ShowAllState.Loading)
        return ShowAllState.Content(
            title = action.sectionTitle,
            subTitle = action.sectionId,
            items = action.items,
        )
    }

    /**
     * The whole item list is replaced rather than appended to, and the title and subtitle are
     * kept; outside Content, require throws.
     */
    internal fun reducePageLoaded(state: ShowAllState, action: ItemsLoadedAction): ShowAllState {
        require(state is ShowAllState.Content)
        return state.copy(
            items = action.items
        )
    }

    /**
     * Returns null outside Content, and reduce then keeps the current state unchanged.
     */
    internal fun reduceProgress(state: ShowAllState, action: ProgressUpdateAction): ShowAllState? {
        return when {
            state is ShowAllState.Content -> state.copy(
                items = updateProgress(state.items, action.target, action.progress)
            )
            else -> null
        }
    }

    // Applies the progress only to videos whose resource id equals the target.
    private fun updateProgress(items: List<TvMedia>, target: Any?, progress: TvProgress): List<TvMedia> {
        // With items [video id 5, video id 7, non-video] and target 7, only the second item is
        // copied with the new progress. The match uses ==, so a target of a different type from
        // the id never matches.
        return items.map { media ->
            when {
                media is TvVideo &&
                        media.resource.id == target ->  media.copy(viewedProgress = progress)
                else -> media
            }
        }
    }

    override fun createInitialViewState(): ShowAllViewState {
        return ShowAllViewState(
            dismiss = observeView(LoadingMapper),
            content = observeView(ContentMapper),
            retry = observeView(ErrorMapper),
            loading = observeView(EmptyMapper)
        )
    }

    override fun bindView(
        state: ShowAllState,
        viewState: ShowAllViewState
    ) {
        // The when covers all four state types, so each state reaches exactly one stream.
        when(state) {
            is ShowAllState.Loading -> pushState(viewState.dismiss, state)
            is ShowAllState.Content -> pushState(viewState.content, state)
            is ShowAllState.Empty -> pushState(viewState.loading, state)
            is ShowAllState.Error -> pushState(viewState.retry, state)
        }
    }

    private companion object {
        val LoadingMapper: StateDispatcher.StateSelectorBuilder<ShowAllState.Loading>.() -> ShowAllViewState.DismissAction = {
            ShowAllViewState.DismissAction
        }

        /**
         * Each field is picked from the Content state with its own select, and the view collects
         * each one separately.
         */
        val ContentMapper: StateDispatcher.StateSelectorBuilder<ShowAllState.Content>.() -> ShowAllViewState.LoadedContent = {
            ShowAllViewState.LoadedContent(
                title = select(ShowAllState.Content::title),
                subtitle = select(ShowAllState.Content::subTitle),
                medias = select(ShowAllState.Content::items)
            )
        }

        val EmptyMapper: StateDispatcher.StateSelectorBuilder<ShowAllState.Empty>.() -> ShowAllViewState.LoadingAction = {
            ShowAllViewState.LoadingAction
        }

        val ErrorMapper: StateDispatcher.StateSelectorBuilder<ShowAllState.Error>.() -> ShowAllViewState.RetryAction = {
            ShowAllViewState.RetryAction
        }
    }
}
