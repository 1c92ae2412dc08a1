package com.vk.im.ui.components.msg_search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BaseViewHolder
import com.vk.core.extensions.onClick
import com.vk.im.ui.R

/**
 * View holder for the [CreateContactItem]
 *
 * @param callbacks click callbacks
 */
internal class CreateContactViewHolder private constructor(itemView: View, private val callbacks: SearchViewCallbacks) :
    BaseViewHolder<CreateContactItem>(itemView) {

    /**
     * The click listener is replaced on every bind, so a recycled holder always reports the phone
     * of the item it currently shows.
     */
    override fun bind(item: CreateContactItem) {
        itemView.onClick {
            callbacks.onCreateContactClick(item.phone)
        }
    }

    /**
     * [CreateContactViewHolder] factory
     *
     */
    companion object Factory {

        /**
         * Creates a [CreateContactViewHolder] using the [LayoutInflater]
         *
         * @param inflater a layout inflater to use
         * @param group view group to attach new holder to
         * @param callbacks click callbacks
         */
        fun create(inflater: LayoutInflater, group: ViewGroup, callbacks: SearchViewCallbacks): CreateContactViewHolder {
            // The view is inflated without attaching to the group; the RecyclerView attaches it
            // itself.
            val view = inflater.inflate(R.layout.li_fake_contact, group, false)
            return CreateContactViewHolder(view, callbacks)
        }
    }
}
