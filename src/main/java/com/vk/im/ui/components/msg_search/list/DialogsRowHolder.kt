/*
 * A list row that embeds a horizontal list of dialogs. The factory inflates the row layout;
 * construction gives the inner list a horizontal LinearLayoutManager, the RecycledViewPool passed
 * in and a DialogsAdapter, and each bind hands the new DialogsListItem to that adapter, which
 * rebinds all of its dialogs.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.holder2.IdRes
import app.holder2.LayoutRes
import ui.adapter.delegate.DelegateViewHolder

class DialogsRowHolder(inflater: LayoutInflater, view: View,viewPool: RecyclerView.RecycledViewPool, viewType: Int, callback: MsgSearchView) : DelegateViewHolder<DialogsListItem>(view) {

    companion object DialogsRowHolderFactory {
        fun create(inflater: LayoutInflater, root: ViewGroup, viewPool: RecyclerView.RecycledViewPool, viewType: Int, callback: MsgSearchView): DialogsRowHolder {
            return DialogsRowHolder(inflater, inflater.inflate(LayoutRes.dialogsRow, root, false), viewPool, viewType, callback)
        }
    }

    private val recyclerView: RecyclerView = itemView.findViewById(IdRes.dialogsList)
    private val adapter: DialogsAdapter = DialogsAdapter(inflater, viewType, callback)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // With no item animator, the full refresh done by setModel shows the new content without
        // change animations.
        recyclerView.itemAnimator = null
        // The pool comes from the caller, so dialog holders can be reused across rows that receive
        // the same pool.
        recyclerView.setRecycledViewPool(viewPool)
        recyclerView.adapter = adapter
    }

    override fun bind(item: DialogsListItem) {
        adapter.setModel(item)
    }
}
