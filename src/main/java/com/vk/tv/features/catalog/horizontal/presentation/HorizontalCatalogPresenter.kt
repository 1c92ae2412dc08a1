package com.vk.tv.features.catalog.horizontal.presentation

import androidx.lifecycle.LifecycleOwner
import catalogapi.CatalogRequestFactory
import com.vk.api.request.coroutine.CoroutineRequests
import com.vk.dto.common.id.UserId
import app.task.Cancellable
import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.Initializable
import com.vk.mvi.core.ViewHolderPresenter
import com.vk.tv.base.auth.TvAuthBridge
import com.vk.tv.data.common.TvMediaLoader
import com.vk.tv.data.network.catalog.loader.TvAllBlocksLoader
import com.vk.tv.domain.model.TvProgress
import com.vk.tv.domain.model.media.container.TvMediaContainer
import com.vk.tv.domain.model.media.container.TvMediaContainerLink
import com.vk.tv.domain.model.section.TvDefaultSection
import com.vk.tv.utils.network.NetworkRequestAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx3.asFlow
import repository.ContainerRepository
import repository.ProgressRepository
import repository.SectionRepository
import tv.domain.repository.TvProgressSource

/** The view state the fragment binds: the horizontal catalog feature's state streams. */
typealias HorizontalCatalogViewHolder = HorizontalCatalogStateBundle

/**
 * The horizontal catalog of one section, as the fragment drives it: the built
 * [TvHorizontalCatalogFeature] over the section's rows from the catalog API, with the watch
 * progress of [progressSource]. The fragment's actions are the feature's actions, its one effect
 * opens the selected content.
 */
class HorizontalCatalogPresenter internal constructor(
    section: TvDefaultSection,
    progressSource: TvProgressSource,
    authBridge: TvAuthBridge,
) : ViewHolderPresenter<HorizontalCatalogViewHolder, TvHorizontalCatalogAction>, Initializable {

    private val rows = SectionRows(progressSource)

    private val feature = TvHorizontalCatalogFeature(
        section = section,
        authorId = null,
        containerRepository = rows,
        progressRepository = rows,
        authProvider = authBridge,
        sectionRepository = rows,
        initialState = CatalogAction.Loading(),
    )

    /** The feature's selected content, as the effect the fragment opens; its other effects have no handler here. */
    val events: EventChannel<HorizontalCatalogEffect> = object : EventChannel<HorizontalCatalogEffect> {
        override fun subscribe(owner: LifecycleOwner, block: (HorizontalCatalogEffect) -> Unit): Cancellable =
            feature.events.subscribe(owner) { effect ->
                if (effect is CatalogEffect.ContentSelected) block(HorizontalCatalogEffect.OpenContentEffect(effect.content))
            }

        override fun send(event: HorizontalCatalogEffect) = when (event) {
            is HorizontalCatalogEffect.OpenContentEffect -> feature.events.send(CatalogEffect.ContentSelected(event.content))
        }
    }

    override val viewState: HorizontalCatalogViewHolder
        get() = feature.viewState

    override fun initialize() {
        feature.initialize()
        feature.initCatalog()
    }

    override fun dispatch(vararg actions: TvHorizontalCatalogAction) {
        actions.forEach { action ->
            when (action) {
                TvHorizontalCatalogAction.Start, TvHorizontalCatalogAction.Resume -> feature.dispatch(CatalogAction.OnResume)
                TvHorizontalCatalogAction.Pause -> feature.dispatch(CatalogAction.OnPause)
                TvHorizontalCatalogAction.Retry -> feature.dispatch(CatalogAction.Reload)
                is TvHorizontalCatalogAction.MenuVisibilityChanged -> feature.dispatch(CatalogAction.MenuVisibilityChanged(action.menuState))
                is TvHorizontalCatalogAction.LoadMoreRowItems -> feature.dispatch(CatalogAction.ItemSelected(action.rowIndex))
                // The view offset follows the menu in the fragment itself.
                is TvHorizontalCatalogAction.TranslationChanged -> Unit
                is TvHorizontalCatalogAction.MediaSelected -> {
                    // The row holding the media gives its position and container; the loader
                    // tile of the last row loads the next rows.
                    val items = (feature.state.value as? CatalogViewState.Main)?.items.orEmpty()
                    val row = items.firstOrNull { action.media in it.items } ?: return@forEach
                    if (row.index == -1) {
                        feature.dispatch(CatalogAction.Ready)
                    } else {
                        feature.dispatch(CatalogAction.MediaSelected(action.media, row, row.items.indexOf(action.media), row.container))
                    }
                }
            }
        }
    }

    override fun release() {
        feature.onDestroy()
    }

    /**
     * The rows of a section from catalog.getSectionAllBlocksItems, the next items of a row from
     * its loader link, and the watch progress as it changes.
     */
    private class SectionRows(private val progressSource: TvProgressSource) :
        ContainerRepository, ProgressRepository, SectionRepository {

        override suspend fun loadBySection(section: TvDefaultSection, lines: Int, itemCount: Int) =
            TvAllBlocksLoader(section.id, "", lines, itemCount, section, emptyList()).loadBlocks()

        override suspend fun loadMore(link: TvMediaContainerLink): TvMediaContainer = when (link) {
            is TvMediaLoader -> link.load() ?: TvMediaContainer(emptyMap(), emptyMap())
            else -> error("Unsupported link type")
        }

        override suspend fun hideBlock(blockId: String) {
            CoroutineRequests.toCall(NetworkRequestAdapter.adapt(CatalogRequestFactory.create().hideBlock(blockId))).execute()
        }

        override fun progressUpdates(): Flow<Pair<Any, TvProgress>> = progressSource.observeProgress().asFlow()

        // The presenter opens sections, never an author's catalog.
        override suspend fun loadByAuthorId(authorId: UserId, itemCount: Int) =
            error("No author catalog in a section's horizontal catalog")
    }
}
