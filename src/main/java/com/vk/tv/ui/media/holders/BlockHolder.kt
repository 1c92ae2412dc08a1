/*
 * Shows one section title in a selectable list. The root view itself is the text view. bind sets
 * the title and the selected state from the item, and a click reports the holder's position with
 * the last bound section, or null before any bind.
 */
package com.vk.tv.ui.media.holders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.vk.extensions.setOnClick
import com.vk.tv.ui.media.adapter.SelectableItem
import ui.adapter.delegate.DelegateViewHolder

internal class BlockHolder(view: View, onClickBlockListener: Function2<Int?, SelectableItem?, Unit>) :
    DelegateViewHolder<SelectableItem.SectionItem>(view) {
    /**
     * The inflated root must be an AppCompatTextView; any other view type makes this cast fail
     * when the holder is built.
     */
    private val titleView: AppCompatTextView = view as AppCompatTextView

    private var currentBlock: SelectableItem.SectionItem? = null

    private class BlockClickListener(
        private val onClickBlockListener: Function2<Int?, SelectableItem?, Unit>,
        private val holder: BlockHolder
    ) : Function1<View, Unit> {
        override fun invoke(view: View) = onClick(holder, view)

        private fun onClick(holder: BlockHolder, view: View) {
            onClickBlockListener.invoke(holder.position, holder.currentBlock)
        }
    }

    init {
        view.setOnClick(BlockClickListener(onClickBlockListener, this))
    }

    override fun bind(item: SelectableItem.SectionItem) {
        currentBlock = item
        titleView.text = item.section.title
        // Copying the flag onto the view lets state-list colors or drawables mark the chosen
        // section.
        titleView.isSelected = item.isSelected
    }
}
