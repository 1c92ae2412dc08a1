/*
 * Shows a strip of suggested stickers for one selected recommendation block and opens a grid popup
 * for that block when the anchor is tapped. selectCategory must run first: it stores the block id
 * that loadNext and the tap handler read, then either draws cached rows at once or hides the strip
 * and asks the pagination helper to reload. A loaded page only moves the helper's cursor. The rows
 * drawn come from the repository's getRecommendationBlocks for the selected id, and that cache is
 * read again after each page.
 */
package com.vk.stickers.longtap.suggested

import adapters.DelegatesListAdapter
import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.DimensionsKt
import com.vk.core.extensions.DisposableExt
import com.vk.core.extensions.disposeOnDetach
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickersRecommendationBlock
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.Clearable
import com.vk.lists.PaginationAttacher
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.metrics.eventtracking.EventTracking
import com.vk.stickers.ContextUser
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.stickers.store.StickerStore

class SuggestedStickersBlock(
    private val host: StickerStore,
    private val containerView: View,
    private val paginatedView: RecyclerPaginatedView,
    anchor: View
) : PaginationHelper.PagedDataProvider<StickersRecommendationBlock> {

    private val repository: StickerStore.StickersRecommendationApi = host.getRecommendationApi()
    private val adapter = SuggestionAdapter()
    private val disposables = CompositeDisposable()
    private val paginationHelper: PaginationHelper

    /**
     * Null until selectCategory runs; while it is null, loadNext requests nothing and taps on the
     * anchor open no popup.
     */
    private var selectedId: Int? = null
    private var contextUser: ContextUser? = null
    private var anchorView: View? = null

    class SuggestionAdapter : DelegatesListAdapter(), Clearable {
        init {
            register(SuggestedStickerItem::class.java, SuggestionHolderFactory)
        }

        override fun clear() {
            setItems(emptyList())
        }

        fun submitItems(rows: List<StickerStockItemWithStickerId>, user: ContextUser?) {
            setItems(rows.map { SuggestedStickerItem(it, user) })
        }

        object SuggestionHolderFactory : (ViewGroup) -> SuggestedStickerHolder {
            override fun invoke(parent: ViewGroup): SuggestedStickerHolder = SuggestedStickerHolder(parent)
        }
    }

    init {
        paginatedView.initLayoutManager(AbstractPaginatedView.LayoutType.LINEAR)
            .setOrientation(0)
            .build()
        ViewExtensions.setPaddingHorizontal(
            paginatedView.recyclerView,
            DimensionsKt.dpToPxInt(13),
            DimensionsKt.dpToPxInt(13)
        )
        // With clipping off, items scroll through the 13 dp side padding instead of being cut at
        // its edge.
        paginatedView.recyclerView.setClipToPadding(false)
        paginatedView.setSwipeRefreshEnabled(false)
        paginatedView.setAdapter(adapter)

        anchor.setOnClickListener { onBlockClick(this, it) }

        // Reload on bind and reload on empty are both off, so a page is requested only when
        // selectCategory finds no cached rows.
        paginationHelper = PaginationAttacher.attach(
            PaginationHelper.createWithOffset(this)
                .setReloadOnBind(false)
                .setReloadOnEmpty(false),
            paginatedView
        )
        paginationHelper.resetState()
    }

    fun setAnchorView(view: View) {
        anchorView = view
    }

    fun setContextUser(user: ContextUser?) {
        contextUser = user
    }

    fun selectCategory(blockId: Int) {
        disposables.f()
        // The cursor is cleared and the list scrolled to the start, so a new block does not keep
        // the previous block's position.
        paginationHelper.setNextFrom(null)
        paginatedView.recyclerView.scrollToPosition(0)
        // This must be set before the reload below, because loadNext reads it.
        selectedId = blockId

        val cached = repository.getRecommendationBlocks(blockId)
        if (cached == null) {
            // The strip is hidden first, so the previous block's stickers are not shown while the
            // new block loads.
            hideContent()
            paginationHelper.reload()
        } else {
            // On a cache hit, the cursor is seeded from getBlockTitle for the block and nothing is
            // fetched.
            paginationHelper.setNextFrom(repository.getBlockTitle(blockId))
            showStickers(cached)
        }
    }

    fun hideContent() {
        ViewExtensions.setGone(containerView)
    }

    private fun showStickers(rows: List<StickerStockItemWithStickerId>) {
        // An empty row list hides the whole container rather than showing an empty strip.
        if (rows.isEmpty()) {
            hideContent()
        } else {
            paginatedView.showList()
            adapter.submitItems(rows, contextUser)
            ViewExtensions.setVisible(containerView)
        }
    }

    override fun loadNext(offset: String?, helper: PaginationHelper): Observable<StickersRecommendationBlock> {
        val blockId = selectedId ?: return Observable.Q()
        // A null offset and "0" both mean the first page and are sent as a null cursor; any other
        // offset is passed through unchanged.
        val cursor = if (offset == null || offset == "0") null else offset
        return repository.loadRecommendationBlock(blockId, cursor)
    }

    override fun onNewData(
        source: Observable<StickersRecommendationBlock>,
        isRefresh: Boolean,
        helper: PaginationHelper
    ) {
        val applier = BlockUpdateAction(helper)
        // The first handler only stores each block's nextFrom as the cursor. The second logs the
        // error and hides the strip, and the third redraws from the repository cache. The result
        // is tied to containerView's detach and is also added to disposables.
        source.Q0(
            { applier.applyBlock(it) },
            { e -> EventTracking.errorLogger.logException(e); hideContent() },
            { refreshSection(this) }
        ).disposeOnDetach(containerView).also { DisposableExt.addTo(it, disposables) }
    }

    override fun reload(helper: PaginationHelper, isRefresh: Boolean): Observable<StickersRecommendationBlock> {
        // Marks the selected block viewed before its first page is fetched; with no selection,
        // nothing is marked.
        selectedId?.let { repository.markBlockViewed(it) }
        return loadNext(null, helper)
    }

    class BlockUpdateAction(private val helper: PaginationHelper) {
        fun applyBlock(data: StickersRecommendationBlock) {
            helper.setNextFrom(data.nextFrom)
        }
    }

    companion object {
        /**
         * Returns without drawing when no block is selected or the repository holds no rows for
         * it.
         */
        private fun refreshSection(holder: SuggestedStickersBlock) {
            val blockId = holder.selectedId ?: return
            val inMemory = holder.repository.getRecommendationBlocks(blockId) ?: return
            holder.showStickers(inMemory)
        }

        private fun onBlockClick(holder: SuggestedStickersBlock, view: View) {
            // The clicked view is unused. A popup opens only when a block is selected, and it
            // shares this strip's repository, so rows already cached can be reused.
            holder.selectedId?.let { blockId ->
                SuggestedStickersPopup(
                    holder.containerView.context,
                    holder.host,
                    holder.repository,
                    blockId,
                    holder.contextUser,
                    holder.anchorView
                ).show()
            }
        }
    }
}
