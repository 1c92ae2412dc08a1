/*
 * Row for a SpacerItem whose button calls listener.showProgress() when tapped; nothing on the row
 * depends on the item's data.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.holder2.IdRes
import app.holder2.LayoutRes
import com.vk.extensions.setOnClick
import ui.adapter.delegate.DelegateViewHolder

internal class ShowMoreViewHolder(v: View, private val listener: MsgSearchView) : DelegateViewHolder<SpacerItem>(v) {

    private val retryButton: View = itemView.findViewById(IdRes.button)

    /**
     * The handler is attached once here because it uses only the listener, which stays fixed for
     * the holder's life.
     */
    init {
        retryButton.setOnClick {
            listener.showProgress()
        }
    }

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: MsgSearchView): ShowMoreViewHolder {
            return ShowMoreViewHolder(inflater.inflate(LayoutRes.showMoreItem, parent, false), listener)
        }
    }

    /**
     * There is nothing to bind, since the layout is static and the click handler was set in init.
     */
    override fun bind(item: SpacerItem) = Unit
}
