package com.vk.tv.features.showall

import io.reactivex.rxjava3.kotlin.addTo
import com.vk.log.L
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.ViewPresenter
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.TvMedia
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.stats.CatalogVideoSearchType
import com.vk.tv.features.showall.ShowAllAction.ListAction
import com.vk.tv.features.showall.ShowAllAction.ListAction.ListDismiss
import com.vk.tv.features.showall.ShowAllAction.ListAction.ListRetry
import com.vk.tv.features.showall.ShowAllState
import com.vk.tv.features.showall.ShowAllState.Content
import com.vk.tv.features.showall.ShowAllState.Loading
import com.vk.tv.features.showall.ShowAllAction2
import com.vk.tv.features.showall.Open as OpenMedia
import com.vk.tv.presentation.model.TvMediaLoader
import com.vk.tv.presentation.model.TvVideoLoader
import app.holder.Injectable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.tv.repository.TvCatalogRepository
import app.tv.repository.TvPlayerPositionStore
import tracking.tracker

/**
 * Presenter for the Show All screen.
 *
 * Responsibilities:
 * - Load container content via [TvCatalogRepository]
 * - Handle user actions (refresh, load more, media selection)
 * - Emit events (navigation, media opening)
 * - Manage loader placeholders for grid padding
 *
 * @param containerId Unique identifier of the container.
 * @param containerTitle Title of the container.
 * @param contentRepository Repository for content operations.
 * @param viewPresenter View presenter for UI state management.
 * @param positionStore Source of playback progress updates.
 * @param container Optional pre-loaded container (for quick display).
 */
class ShowAllPresenter(
    private val containerId: String,
    private val containerTitle: String,
    private val contentRepository: TvCatalogRepository,
    viewPresenter: ViewPresenter<ShowAllViewState, ShowAllAction3, ShowAllState>,
    positionStore: TvPlayerPositionStore,
    container: TvMediaContainer?,
) : BasePresenter<ShowAllViewState, ShowAllState, ShowAllAction, ShowAllAction3>(
        ContainerArgs(container),
        viewPresenter,
    ), Injectable {
    /**
     * Internal action carrying optional pre-loaded container.
     */
    public class ContainerArgs(
        public val container: TvMediaContainer?,
    ) : ShowAllAction

    /**
     * Channel for emitting one-off events to the view.
     */
    val viewEvents: EventChannel<ShowAllAction2> = LifecycleBoundSubject.create()

    /**
     * Pending link loads tracked by container link.
     */
    private val pendingLoads = LinkedHashMap<TvMediaContainerLink, Disposable>()

    /**
     * Every progress emission reaches state as a ProgressUpdateAction, except consecutive repeats
     * that ProgressPairComparator judges equal.
     */
    init {

        disposables.add(
            positionStore.getProgress()
                .distinctUntilChanged(ProgressPairComparator)
                .subscribe {
                    patch(ProgressUpdateAction(it.first, it.second))
                },
        )

    }

    /**
     * Treats consecutive progress emissions with the same target and value as duplicates.
     */
    private object ProgressPairComparator : (Pair<Any?, TvProgress>, Pair<Any?, TvProgress>) -> Boolean {
        /**
         * The target is untyped, so duplicate detection relies on its equals; a type without value
         * equality never counts as repeated.
         */
        override fun invoke(lhs: Pair<Any?, TvProgress>, rhs: Pair<Any?, TvProgress>): Boolean =
            lhs.first == rhs.first &&
                lhs.second == rhs.second
    }

    // ==================== Message Handling ====================

    override fun handleAction(
        state: ShowAllState,
        action: ShowAllAction,
    ) {
        when (action) {
            is ContainerArgs -> {
                // The first pass runs when the presenter's initial ContainerArgs is handled, since
                // it is the argument passed to the base class.
                handleStateChange(state, action)
                return
            }

            is ListAction -> {
                emitFocusEvent(action)
                return
            }

            is BackAction -> {
                handleLinkItems(state)
                return
            }

            is OpenMedia -> {
                onMediaSelected(action.media)
                return
            }

            is RefreshAction, TvShowAllSubscribedAction, TvShowAllPlayAction -> {
                reload()
                return
            }
        }
    }

    /**
     * Maps a list action to a one-off view event and emits it.
     *
     * @param event List action.
     */
    private fun emitFocusEvent(event: ListAction) {
        // The when must cover every ListAction subtype to compile, so a new subtype needs a
        // mapping here.
        val title =
            when (event) {
                ListRetry -> {
                    ShowAllRefreshAction
                }

                ListDismiss -> {
                    ShowAllLoadMoreAction
                }
            }
        viewEvents.send(title)
    }

    /**
     * Handles media selection.
     */
    private fun onMediaSelected(media: TvMedia) {
        // Media that is not playable is ignored and emits no event.
        if (media is TvPlayableContent) {
            viewEvents.send(OpenPlayerAction(media))
        }
    }

    private fun handleLinkItems(state: ShowAllState) {
        if (state !is Content) return
        // Paging starts only when the grid is in Content and its last item is a video loader
        // placeholder.
        val placeholder = state.items.lastOrNull() as? TvVideoLoader ?: return
        val containerLink = placeholder.link
        synchronized(pendingLoads) {
            // A link already in pendingLoads is not requested again, so repeated back actions
            // cause one load per link while it is in flight.
            if (pendingLoads.containsKey(containerLink)) return

            val load =
                loadLinkContent(
                    containerLink = containerLink,
                    contentTypes = arrayOf(TvMediaContentType.Videos, TvMediaContentType.Streams),
                    onError = {
                        synchronized(pendingLoads) { pendingLoads.remove(containerLink) }
                        val withoutAlbums = state.items.filterNot { it is TvMediaLoader }
                        patch(ItemsLoadedAction(withoutAlbums))
                    },
                    onSuccess = { nextLink, items ->
                        synchronized(pendingLoads) { pendingLoads.remove(containerLink) }
                        val combined = mutableListOf<TvMedia>()
                        combined += state.items.filterNot { it is TvMediaLoader }
                        combined += items
                        if (nextLink != null && items.isNotEmpty()) {
                            // Placeholders are added only with a next link and a non-empty page,
                            // so an empty page ends paging.
                            val loaderCount = gridPadding(combined.size)
                            repeat(loaderCount) {
                                combined += TvVideoLoader(nextLink)
                            }
                        }
                        patch(ItemsLoadedAction(combined.toList()))
                    },
                )
            if (!load.isDisposed) pendingLoads[containerLink] = load
        }
    }

    private fun loadLinkContent(
        containerLink: TvMediaContainerLink,
        contentTypes: Array<TvMediaContentType>,
        onError: (Throwable) -> Unit,
        onSuccess: (TvMediaContainerLink?, List<TvMedia>) -> Unit,
    ): Disposable =
        contentRepository.getContainerLinkPage(containerLink)
            .subscribe(
                {
                    // The next link and the items use the same content types, so each later page
                    // matches the current one.
                    val nextLink = it.getLink(*contentTypes)
                    val items = it.getMedia(*contentTypes)
                    onSuccess(nextLink, items)
                },
                onError,
            )

    // ==================== State Management ====================

    /**
     * Reloads container content.
     */
    private fun reload() {
        // Loading is dispatched before the request, so the view leaves Content or error first.
        patch(ShowAllLoadingAction)
        loadContainer(
            contentRepository.searchContainers(
                containerId,
                CatalogVideoSearchType.PRESET_FROM_LINK,
            ),
        )
    }

    private fun handleStateChange(
        state: ShowAllState,
        action: ContainerArgs,
    ) {
        // Tracking runs for every ContainerArgs, including ones that start no load.
        tracker().track()
        // Loading begins only from the Loading state, so a repeated ContainerArgs after content
        // arrives does not reload.
        if (state !is Loading) return
        val request =
            action.container?.let { Single.just(it) }
                ?: contentRepository.searchContainers(
                    containerId,
                    CatalogVideoSearchType.PRESET_FROM_LINK,
                )
        loadContainer(request)
    }

    /**
     * Loads content from container and dispatches to state.
     *
     * @param container The container to display.
     */
    private fun loadContent(container: TvMediaContainer) {
        val contentTypes = arrayOf(TvMediaContentType.Videos, TvMediaContentType.Streams)
        val items = container.getMedia(*contentTypes)
        val containerLink = container.getLink(*contentTypes)

        // Add loader placeholders for grid padding if there are more items
        val finalItems =
            buildList<TvMedia> {
                addAll(items)
                // No next link means this is the last page, so no placeholders are added.
                if (containerLink != null) {
                    val loaderCount = gridPadding(items.size)
                    repeat(loaderCount) {
                        add(TvVideoLoader(containerLink))
                    }
                }
            }
        patch(ContentLoadedAction(containerId, containerTitle, finalItems))
    }

    /**
     * Subscribes to the container source and displays the result.
     *
     * @param provider Supplier of the container data.
     */
    private fun loadContainer(provider: Single<TvMediaContainer>) {
        provider
            .subscribe(::loadContent) { error ->
                patch(ShowAllErrorAction)
                // Failures are logged besides being shown, so the cause is kept.
                L.e(error)
            }
            .addTo(disposables)
    }

    override fun onDestroy() {
        // Cleared under the same lock used when adding, so no entry is inserted during teardown.
        synchronized(pendingLoads) {
            pendingLoads.values.forEach { it.dispose() }
            pendingLoads.clear()
        }
        super.onDestroy()
    }

    /**
     * Yields 4 to 6 loaders: 7 items give 6 − 1 = 5, and 9 items give 6.
     */
    private fun gridPadding(count: Int): Int = 6 - count % 3
}
