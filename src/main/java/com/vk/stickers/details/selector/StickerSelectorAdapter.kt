/*
 * Feeds the sticker selector list and finds the sticker under a given view. Each item type is
 * mapped to its holder at construction. showStyles replaces the whole list with one built by
 * buildItems. resolveStickerItem maps a child view back, through the attached RecyclerView, to the
 * sticker at that position.
 */
package com.vk.stickers.details.selector

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.stickers.StickerItem
import com.vk.dto.stickers.StickerStockItem
import com.vk.rlottie.RLottieSupport
import com.vk.stickers.details.holders.PackStylesListHolder
import com.vk.stickers.details.holders.PlaceholderHolder
import com.vk.stickers.details.holders.ShareHolder
import com.vk.stickers.details.holders.StickerImageHolder
import com.vk.stickers.details.holders.StickerItemHolder
import com.vk.stickers.details.holders.StickerStockHolder
import com.vk.stickers.details.styles.SelectablePackItem
import listadapter.BaseListAdapter
import listadapter.ListItem
import app.stickers.adapter.AnimatedStickerAdapterItem
import app.stickers.adapter.EmptyAdapterItem
import app.stickers.adapter.PackStyleTitleAdapterItem
import app.stickers.adapter.PackStylesAdapterItem
import stickeritems.ShareAdapterItem
import app.stickers.adapter.StickerAdapterItem
import app.stickers.adapter.StickerListener
import app.stickers.adapter.StickerViewResolver
import stickerstore.StickersRepository

class StickerSelectorAdapter(
    private val listener: StickerListener,
    private val stockSource: StickersRepository
) : BaseListAdapter(), StickerViewResolver {

    /**
     * Set only once the adapter is attached. Until then, resolveStickerItem returns null.
     */
    private var recyclerView: RecyclerView? = null

    init {
        // Each register call pairs an item class with a factory that takes the parent. Every
        // holder except the placeholder gets the same listener.
        register(PackStylesAdapterItem::class.java) { PackStylesListHolder(listener, it, hideTitle = true) }
        register(PackStyleTitleAdapterItem::class.java) { StickerStockHolder(listener, it) }
        register(StickerAdapterItem::class.java) { StickerImageHolder(listener, it) }
        register(AnimatedStickerAdapterItem::class.java) { StickerItemHolder(listener, it) }
        register(EmptyAdapterItem::class.java) { PlaceholderHolder(it) }
        register(ShareAdapterItem::class.java) { ShareHolder(listener, it) }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }


    override fun resolveStickerItem(view: View): StickerItem? {
        // If the adapter is detached or the view is not a child, this yields NO_POSITION (-1).
        // isStickerPosition then rejects it because getOrNull returns null.
        val position = recyclerView?.getChildAdapterPosition(view) ?: RecyclerView.NO_POSITION
        return if (isStickerPosition(position)) {
            // isStickerPosition has already guaranteed one of the two sticker types, so the cast
            // in the else branch cannot fail.
            if(getItems()[position] is StickerAdapterItem) {
                (getItems()[position] as StickerAdapterItem).sticker
            } else {
                (getItems()[position] as AnimatedStickerAdapterItem).sticker
            }
        } else null
    }

    private fun buildItems(
        item: StickerStockItem,
        list: List<SelectablePackItem>,
        state: PackStylesListHolder.State,
        dividerPos: Int,
        scrollToPos: Int
    ) = ArrayList<ListItem>().apply {
        // The order is fixed: styles row at 0, placeholder at 1, title at 2, stickers from 3, and
        // the share row last. For example, a pack with 4 stickers gives 8 items, with stickers at
        // 3 to 6 and share at 7.
        add(
            PackStylesAdapterItem(state, list.mapStylesToAnimateState(), dividerPos, scrollToPos)
        )
        add(EmptyAdapterItem)
        // deletable is false here, so the title row's action button stays hidden.
        add(PackStyleTitleAdapterItem(item, deletable = false))
        item.getStickers().forEach {
            // A sticker is shown animated only when three things hold: it is animated, the
            // repository allows animation, and RLottie is supported. If any one fails, the sticker
            // falls back to the static image holder.
            if(it.isAnimated() && stockSource.isAnimationEnabled() && RLottieSupport.isSupported()) {
                add(AnimatedStickerAdapterItem(item, it))
            } else {
                add(StickerAdapterItem(item, it))
            }
        }
        add(ShareAdapterItem(item))
    }


    /**
     * Rebuilds each style entry, keeping stockItem and selected but taking the third value from
     * the repository's purchase check at the moment the list is built.
     */
    private fun List<SelectablePackItem>.mapStylesToAnimateState(): List<SelectablePackItem> =
        map { SelectablePackItem(it.stockItem, it.selected, stockSource.isPurchased(it.stockItem)) }



    /**
     * Out-of-range positions, including -1, return false rather than throwing.
     */
    fun isStickerPosition(position: Int): Boolean {
        return getItems().getOrNull(position) is StickerAdapterItem ||
            getItems().getOrNull(position) is AnimatedStickerAdapterItem
    }

    fun showStyles(
        item: StickerStockItem,
        list: List<SelectablePackItem>,
        state: PackStylesListHolder.State,
        dividerPos: Int,
        scrollToPos: Int
    ) {
        // The previous list is replaced in full on every call.
        setItems(
            buildItems(item,
                list,
                state,
                dividerPos,
                scrollToPos)
        )
    }

}
