/*
 * Shows the suggested stickers of one recommendation section in a grid popup. show fills the grid
 * from the repository cache when rows are present; otherwise it asks the pagination helper to
 * reload. Each loaded page only advances the helper's cursor, and the grid is then redrawn from
 * getRecommendationBlocks for the section. An empty result clears the grid and dismisses the
 * popup. Add and remove events from ShapeBus trigger a reload while the popup's root view stays
 * attached.
 */
package com.vk.stickers.longtap.suggested

import adapters.DelegatesListAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.ViewExtensions
import com.vk.core.extensions.DimensionsKt
import com.vk.core.extensions.DisposableExt
import com.vk.core.extensions.disposeOnDetach
import com.vk.core.util.RxUtil
import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickersRecommendationBlock
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.Clearable
import com.vk.lists.PaginationAttacher
import com.vk.lists.PaginationHelper
import com.vk.lists.RecyclerPaginatedView
import com.vk.stickers.ContextUser
import app.stickers.events.ShapeBus
import app.stickers.events.ShapeIndexAdded
import app.stickers.events.ShapeIndexRemoved
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.popup.ScrollFadeListener
import app.ui.popup.StatusBarPopup
import resources.Ids
import resources.Layouts
import app.stickers.store.StickerStore
import tracking.TrackedComponent

class SuggestedStickersPopup(
    context: Context,
    private val host: StickerStore,
    private val repository: StickerStore.StickersRecommendationApi,
    private val sectionId: Int,
    private val contextUser: ContextUser?,
    private val anchorView: View?
) : TrackedComponent, PaginationHelper.PagedDataProvider<StickersRecommendationBlock> {

    private val adapter = StickerGridAdapter()
    private val disposables = CompositeDisposable()
    private val popupController: StatusBarPopup
    private val paginationHelper: PaginationHelper

    class StickerGridAdapter : DelegatesListAdapter(), Clearable {
        init {
            register(SuggestedStickerItem::class.java, StickerGridHolderFactory)
        }

        override fun clear() {
            setItems(emptyList())
        }

        fun submitItems(entries: List<StickerStockItemWithStickerId>, user: ContextUser?) {
            setItems(entries.map { SuggestedStickerItem(it, user) })
        }

        object StickerGridHolderFactory : (ViewGroup) -> SuggestedPackHolder {
            override fun invoke(parent: ViewGroup): SuggestedPackHolder = SuggestedPackHolder(parent)
        }
    }

    init {
        val root = LayoutInflater.from(context).inflate(Layouts.suggestedStickersPopup, null)
        val stub = root.findViewById<View>(Ids.stub)
        val header = root.findViewById<View>(Ids.header)
        // The close button clears the grid before dismissing, so no stale stickers remain in the
        // popup.
        ViewExtensions.setOnClick(root.findViewById<View>(Ids.close)) { resetContent() }
        val pagedView = root.findViewById<RecyclerPaginatedView>(Ids.recycler)

        // The column count is computed from the recycler width minus the 12 dp padding on each
        // side.
        pagedView.initLayoutManager(AbstractPaginatedView.LayoutType.GRID)
            .setOrientation(1)
            .setSpanCountLookup { width -> calculateColumns(width - DimensionsKt.dpToPxInt(12) * 2) }
            .build()

        ViewExtensions.setPaddingHorizontal(
            pagedView.recyclerView,
            DimensionsKt.dpToPxInt(12),
            DimensionsKt.dpToPxInt(12)
        )
        pagedView.recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY)
        pagedView.recyclerView.setClipToPadding(false)
        pagedView.recyclerView.addOnScrollListener(ScrollFadeListener(header, stub))
        pagedView.setAdapter(adapter)

        // Pages hold 20 items. Nothing loads until show finds no cached rows or a ShapeBus event
        // asks for a reload.
        paginationHelper = PaginationAttacher.attach(
            PaginationHelper.createWithOffset(this)
                .setPageSize(20)
                .setReloadOnBind(false)
                .setReloadOnEmpty(false),
            pagedView
        )

        popupController = StatusBarPopup(root, this)
        // The dismiss listener acts on the same disposables set that onNewData adds each page
        // subscription to.
        popupController.setOnDismissListener { disposables.f() }

        ShapeBus.instance.observe()
            .O0 { event ->
                if (event is ShapeIndexRemoved || event is ShapeIndexAdded) {
                    // A reload happens only when the host finds a stock item for this section.
                    // Here the item's own id, not sectionId, is marked viewed.
                    val packId = host.findStockItem(sectionId)?.id
                    if (packId != null) {
                        repository.markBlockViewed(packId)
                        paginationHelper.reload()
                    }
                }
            }
            .disposeOnDetach(root)
    }

    /**
     * Splits the usable width into 112 dp cells and never returns fewer than one column. With one
     * pixel per dp, a 360 px recycler gives 360 − 24 = 336 px, so 3 columns; a 100 px recycler
     * gives 76 / 112 = 0, which is raised to 1.
     */
    private fun calculateColumns(width: Int): Int {
        val columns = width / DimensionsKt.dpToPxInt(112)
        return if (columns < 1) 1 else columns
    }

    override fun loadNext(offset: String?, helper: PaginationHelper): Observable<StickersRecommendationBlock> {
        // A null offset and "0" both request the first page; any other offset is passed through as
        // the cursor.
        val cursor = if (offset == null || offset == "0") null else offset
        return repository.loadRecommendationBlock(sectionId, cursor)
    }

    override fun onNewData(
        source: Observable<StickersRecommendationBlock>,
        isRefresh: Boolean,
        helper: PaginationHelper
    ) {
        val applier = GridBlockUpdateAction(helper)
        // The first handler only stores nextFrom as the cursor, errors are only logged through
        // RxUtil, and the third handler redraws from the cache. Unlike the strip's subscription,
        // this one is kept only in disposables and is not tied to a view's detach.
        source.Q0(
            { applier.applyBlock(it) },
            RxUtil.logError(),
            { applyCachedStickers(this) }
        ).also { DisposableExt.addTo(it, disposables) }
    }

    override fun reload(helper: PaginationHelper, isRefresh: Boolean): Observable<StickersRecommendationBlock> {
        // The section is marked viewed before each reload fetches its first page.
        repository.markBlockViewed(sectionId)
        return loadNext(null, helper)
    }

    class GridBlockUpdateAction(private val helper: PaginationHelper) {
        fun applyBlock(data: StickersRecommendationBlock) {
            helper.setNextFrom(data.nextFrom)
        }
    }

    companion object {
        private fun applyCachedStickers(popup: SuggestedStickersPopup) {
            // Nothing is drawn when the repository holds no rows for the section.
            val rows = popup.repository.getRecommendationBlocks(popup.sectionId) ?: return
            popup.showStickers(rows)
        }
    }

    private fun resetContent() {
        adapter.clear()
        popupController.dismiss()
    }

    fun show() {
        val content = repository.getRecommendationBlocks(sectionId)
        if (content == null) {
            paginationHelper.reload()
        } else {
            // On a cache hit, the cursor is seeded from getBlockTitle for the section and nothing
            // is fetched.
            paginationHelper.setNextFrom(repository.getBlockTitle(sectionId))
            showStickers(content)
            adapter.refresh()
        }
        // Shown unless the cached section is empty. On a cache miss, the grid fills when the reload completes.
        if (content == null || content.isNotEmpty()) popupController.show(anchorView)
    }

    private fun showStickers(rows: List<StickerStockItemWithStickerId>) {
        if (rows.isEmpty()) {
            // An empty list, whether cached or loaded, clears the grid and dismisses the popup.
            // When the cache is empty, show then skips showing the popup.
            resetContent()
        } else {
            adapter.submitItems(rows, contextUser)
        }
    }
}
