/*
 * Row for a DividerItem that carries no data of its own; a tap anywhere on it calls
 * listener.showEmpty().
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.holder2.LayoutRes
import com.vk.extensions.setOnClick
import ui.adapter.delegate.DelegateViewHolder

internal class RetryViewHolder(v: View, private val listener: MsgSearchView) : DelegateViewHolder<DividerItem>(v) {

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: MsgSearchView): RetryViewHolder {
            return RetryViewHolder(inflater.inflate(LayoutRes.retryItem, parent, false), listener)
        }
    }

    override fun bind(item: DividerItem) {
        // The handler is set in bind rather than once at construction, so it is registered again
        // each time the row is rebound.
        itemView.setOnClick {
            listener.showEmpty()
        }
    }
}
