/*
 * Shows ConfirmationDetail rows in a RecyclerView, with one inflated item view per row showing a
 * title and a subtitle. setItems replaces the whole backing list, and onBindViewHolder reads rows
 * from that same list by position.
 */
package com.vk.auth.loginconfirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import authui.R

internal class LoginConfirmationAdapter : RecyclerView.Adapter<LoginConfirmationAdapter.ItemViewHolder>() {

    private val items = mutableListOf<ConfirmationDetail>()

    fun setItems(itemsList: List<ConfirmationDetail>) {
        // The list is copied into the adapter's own list, so later changes to the caller's list
        // have no effect until setItems is called again.
        items.clear()
        items.addAll(itemsList)
        // Old and new lists are not compared, so every visible row is bound again.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_login_confirmation, parent, false)
    ) {

        private val titleView: TextView = itemView.findViewById(R.id.item_title)

        private val subtitleView: TextView = itemView.findViewById(R.id.item_subtitle)

        fun bind(item: ConfirmationDetail) {
            titleView.text = item.title
            subtitleView.text = item.subtitle
        }
    }
}
