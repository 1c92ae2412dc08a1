/*
 * The show-all screen's view state: one observable for each case the view renders (loading, loaded
 * content, dismiss, retry), with the loaded content split into its title, subtitle and media list.
 */
package com.vk.tv.features.showall

import com.vk.mvi.core.Observable
import com.vk.mvi.core.ObservableState
import com.vk.tv.domain.model.media.TvMedia
import app.contracts.Store
import holder.MviViewState

class ShowAllViewState(
    val loading: Observable<LoadingAction>,
    val content: Observable<LoadedContent>,
    val dismiss: Observable<DismissAction>,
    val retry: Observable<RetryAction>,
) : MviViewState {
    /**
     * Each part of ShowAllState.Content is held as its own observable state, so the view can watch
     * the title, the subtitle and the media separately.
     */
    class LoadedContent(
        val title: ObservableState<String>,
        val subtitle: ObservableState<String>,
        val medias: ObservableState<List<TvMedia>>,
    ) : Store<ShowAllState.Content>

    /**
     * Data-free markers; each is tied to a ShowAllState type through Store.
     */
    object DismissAction : Store<ShowAllState.Loading>
    object RetryAction : Store<ShowAllState.Error>
    object LoadingAction : Store<ShowAllState.Empty>
}
