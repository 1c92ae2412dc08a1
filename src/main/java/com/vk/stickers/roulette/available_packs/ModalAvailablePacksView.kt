/*
 * Shows a scrolling list of sticker packs that loads more pages as the user scrolls.
 * setInitialData puts the first chunk into the adapter and builds a PaginationHelper whose page
 * size is that chunk's size. The helper then calls loadNext and onNewData to fetch later chunks
 * from the stored nextFrom cursor. Each loaded chunk moves the cursor forward and appends its
 * packs. At most one subscription is held in pendingRequest, and it is disposed when the view
 * detaches. Tapping a pack records an open event and navigates to that pack.
 */
package com.vk.stickers.roulette.available_packs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import az.RxUtils
import com.vk.dto.stickers.StickerStockItem
import com.vk.dto.stickers.StickersPacksChunk
import com.vk.lists.AbstractPaginatedView
import com.vk.lists.PaginationHelper
import com.vk.lists.PaginationHelperBuilder
import com.vk.lists.RecyclerPaginatedView
import com.vk.log.L
import com.vk.stickers.bridge.GiftData
import io.PacksChunkRequest
import l11.PacksAdapter
import on.ObservableUtils
import pi1.Observable
import qi1.Disposable
import s01.SingletonTracker
import s01.StickerStockNavigator

class ModalAvailablePacksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr),
    View.OnAttachStateChangeListener,
    PaginationHelper.PaginationCallback<StickersPacksChunk> {

    var adapter: PacksAdapter = PacksAdapter(::openPackPreview)
    var recycler: RecyclerPaginatedView = RecyclerPaginatedView(context)
    /**
     * Assigned only in setInitialData, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var helper: PaginationHelper
    /**
     * Subscription of the chunk now loading; onChunkLoaded clears it, while a failed load leaves
     * it set.
     */
    private var pendingRequest: Disposable? = null

    init {
        addView(recycler)
        recycler.initLayoutManager(
            AbstractPaginatedView.LayoutType.LINEAR
        ).build()
        recycler.swipeRefreshEnabled = false
        recycler.recyclerView.clipToPadding = false
        recycler.adapter = adapter
        addOnAttachStateChangeListener(this)
    }

    fun setInitialData(data: StickersPacksChunk, probabilityNote: String?) {
        adapter.addItems(data.packs)
        // The first page is already in the adapter, so the helper is built without reload on bind
        // and continues from data.nextFrom. Its page size copies the first chunk, so a first chunk
        // of 20 packs makes every later request ask for 20.
        helper = PaginationHelperBuilder
            .build(
                PaginationHelper
                    .builder(this)
                    .setPageSize(data.packs.size)
                    .setReloadOnBind(false)
                    .setNextFrom(data.nextFrom)
                    .setPreloadEnabled(true),
                recycler,
            )
        helper.setNextFrom(data.nextFrom)
        // A null note is shown as an empty string.
        adapter.setProbabilityNote(probabilityNote ?: "")
    }

    override fun onViewAttachedToWindow(view: View) = Unit

    /**
     * Disposes an unfinished load so its callback cannot append packs after the view leaves the
     * window.
     */
    override fun onViewDetachedFromWindow(v: View) {
        if (RxUtils.isActive(pendingRequest)) {
            RxUtils.disposeSafely(pendingRequest)
        }
        if (RxUtils.isActive(pendingRequest)) {
            RxUtils.disposeSafely(pendingRequest)
        }
    }

    /**
     * The cursor is advanced before the packs are appended, so the next page request starts after
     * this chunk.
     */
    private fun onChunkLoaded(helper: PaginationHelper, chunk: StickersPacksChunk) {
        helper.setNextFrom(chunk.nextFrom)
        adapter.addItems(chunk.packs)
        pendingRequest = null
    }

    /**
     * The error is only logged, so the cursor and the adapter keep their previous contents.
     */
    private fun logLoadError(e: Throwable) {
        L.logThrowable(e)
    }

    fun openPackPreview(pack: StickerStockItem) {
        SingletonTracker.instance().trackPackOpen()
        StickerStockNavigator.openPack(
            null,
            context,
            pack,
            GiftData.EMPTY,
            null,
            false,
            null,
        )
    }

    /**
     * Asks for one page starting at the given cursor, with count equal to the helper's page size.
     */
    override fun loadNext(nextFrom: String?, helper: PaginationHelper): Observable<StickersPacksChunk> =
        ObservableUtils.toObservable(
            PacksChunkRequest(
                from = nextFrom,
                count = helper.pageSize(),
            )
        )

    /**
     * The previous subscription is disposed before the new one is stored, so only the latest chunk
     * reaches the adapter. A null observable leaves pendingRequest null.
     */
    override fun onNewData(
        observable: Observable<StickersPacksChunk>?,
        isReload: Boolean,
        helper: PaginationHelper,
    ) {
        pendingRequest?.dispose()
        pendingRequest = observable?.subscribe(
            { onChunkLoaded(helper, it) },
            { logLoadError(it) },
        )
    }

    /**
     * Reload requests from the helper's current cursor, or from "0" when it has none. Packs
     * already in the adapter are not cleared here.
     */
    override fun reload(
        helper: PaginationHelper,
        isPullToRefresh: Boolean,
    ) = loadNext(helper.currentNextFrom() ?: "0", helper)
}
