/*
 * Renders info rows from EmptyProps items, each with an optional icon, a title and an optional
 * subtitle. updateItems swaps in a new list and redraws every row. Each holder's bind shows or
 * hides the optional views depending on whether the item supplies them.
 */
package com.vk.auth.ui.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import res.Ids
import res.Layouts

internal class ConsentInfoAdapter : RecyclerView.Adapter<ConsentInfoAdapter.InfoViewHolder>() {

    /**
     * The adapter owns this list and refills it only through updateItems.
     */
    private val items = mutableListOf<EmptyProps>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<EmptyProps>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    class InfoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(Layouts.consentInfoItem, parent, false)
    ) {

        private val iconView = itemView.findViewById<ImageView>(Ids.consentInfoIcon)
        private val titleView = itemView.findViewById<TextView>(Ids.consentInfoTitle)
        private val subtitleView = itemView.findViewById<TextView>(Ids.consentInfoSubtitle)

        fun bind(item: EmptyProps) {
            // The let block ends in a Unit call, so the run branch runs only when iconRes is null.
            // Hiding the icon explicitly matters because a recycled holder may still show an
            // earlier row's icon.
            item.iconRes?.let {
                iconView.show()
                iconView.setImageResource(it)
            } ?: kotlin.run {
                iconView.hide()
            }
            titleView.text = item.title
            // The same show-or-hide rule as the icon applies here, keyed on a null subtitle.
            item.subtitle?.let {
                subtitleView.show()
                subtitleView.text = it
            } ?: kotlin.run {
                subtitleView.hide()
            }
        }
    }
}
