/*
 * Binds the add-word row: its button opens a WordSuggestDialog for the bound sticker and passes
 * the item's existing words, so the dialog can reject duplicates.
 */
package com.vk.stickers.longtap.words

import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.onClick
import app.list.BaseViewHolder
import app.resources.LayoutResIds
import stickers.ViewResIds

class AddSuggestButtonHolder(
    private val parent: ViewGroup,
    private val callback: LongTapWordsAdapter.WordCallback
) : BaseViewHolder<AddSuggestButtonItem>(LayoutResIds.addSuggestButtonItem, parent) {

    /**
     * Created once per holder and reused on every bind; only the sticker id and words in the click
     * handler change.
     */
    private val dialog = WordSuggestDialog(context, itemView, callback)
    private val button = itemView.findViewById<View>(ViewResIds.addButton)

    override fun bind(item: AddSuggestButtonItem) {
        button.onClick {
            dialog.showAddWordDialog(item.stickerId, item.words)
        }
    }

}
