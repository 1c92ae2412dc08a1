/*
 * Shows the create-contact row: create inflates create_contact_item, and bind only sets a click
 * handler that hands the item's phone to listener.setTitle, so the row's visible content comes
 * from the layout itself.
 */
package com.vk.im.ui.components.msg_search.list

import ui.adapter.delegate.DelegateViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vk.extensions.setOnClick
import app.holder2.LayoutRes

class CreateContactViewHolder(
    view: View,
    private val listener: MsgSearchView
) : DelegateViewHolder<CreateContactItem>(view) {

    override fun bind(model: CreateContactItem) {
        itemView.setOnClick {
            listener.setTitle(model.phone)
        }
    }

    companion object {

        fun create(inflater: LayoutInflater, group: ViewGroup, listener: MsgSearchView): CreateContactViewHolder {
            return CreateContactViewHolder(inflater.inflate(LayoutRes.create_contact_item, group, false), listener)
        }
    }
}
