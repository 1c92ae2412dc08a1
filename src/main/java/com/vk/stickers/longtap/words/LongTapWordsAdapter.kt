/*
 * Builds the long-tap word list for one sticker: a pack header, then unapproved suggestions, then
 * approved words, then an add button when adding is allowed. Each row model is registered to its
 * holder, and the word rows and the add dialog share one WordCallback.
 */
package com.vk.stickers.longtap.words

import com.vk.dto.stickers.StickerStockItemWithStickerId
import com.vk.dto.stickers.StickerSuggestion
import recycler.BaseAdapter
import app.resources.StringResIds

class LongTapWordsAdapter(callback: WordCallback) : BaseAdapter() {

    init {
        register(StickerPackItem::class.java) { StickerPackHolder(it) }
        register(TitleItem::class.java) { TitleHolder(it) }
        register(WordItem::class.java) { WordItemViewHolder(it, callback) }
        register(AddSuggestButtonItem::class.java) { AddSuggestButtonHolder(it, callback) }
    }

    /**
     * Clears every row, including the pack header.
     */
    fun setEmpty() {
        setItems(emptyList())
    }

    fun showSuggestions(id: StickerStockItemWithStickerId, list: List<StickerSuggestion>) {
        val newItems = mutableListOf<BaseItem>()
        newItems.add(StickerPackItem(id))

        val suggested = list.filter { !it.isApproved }
        if (suggested.isNotEmpty()) {
            newItems.add(TitleItem(StringResIds.suggestedWordsTitle))
            suggested.forEach { item ->
                newItems.add(WordItem(id.id, item))
            }
        }

        val isAddingAvailable = id.stockItem.canAddWords && id.stickerItem.canAddWords
        val approved = list.filter { it.isApproved }
        // The approved title also appears with no approved words when adding is allowed and there
        // are no suggestions, so the add button still has a heading; e.g. an empty list with
        // adding allowed gives header, approved title, button.
        if (approved.isNotEmpty() || isAddingAvailable && suggested.isEmpty()) {
            newItems.add(TitleItem(StringResIds.approvedWordsTitle))
            approved.forEach { item ->
                newItems.add(WordItem(id.id, item))
            }
        }

        if (isAddingAvailable) {
            // Passes the whole list, suggested and approved, so the dialog can reject any word
            // already present.
            newItems.add(AddSuggestButtonItem(id.id, list))
        }

        setItems(newItems)
    }

    interface WordCallback {
        fun onWordSelected(stickerId: Int, word: String)
        fun onWordSaved(stickerId: Int, word: String)
    }

}
