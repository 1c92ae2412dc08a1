/*
 * Row for a suggested search query: tapping it passes the item's query and search mode to showHint
 * on the callback. The callback is nullable, and with no callback the click does nothing.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.holder2.LayoutRes
import com.vk.extensions.setOnClick
import com.vk.im.engine.models.SearchMode
import ui.adapter.delegate.DelegateViewHolder

internal class QueryHolder(view: View, private val callback: MsgSearchView?) : DelegateViewHolder<QueryItem>(view) {

    companion object QueryHolderFactory {
        fun create(inflater: LayoutInflater, root: ViewGroup, callback: MsgSearchView?): QueryHolder {
            return QueryHolder(inflater.inflate(LayoutRes.queryItem, root, false), callback)
        }
    }

    override fun bind(item: QueryItem) {
        bindQuery(item.query, item.mode, callback)
    }

    private fun bindQuery(query: String, mode: SearchMode, callback: MsgSearchView?) {
        itemView.setOnClick {
            // The callback captured at bind time is used, and a null callback turns the click into
            // a no-op.
            callback?.showHint(query, mode)
        }
    }
}
