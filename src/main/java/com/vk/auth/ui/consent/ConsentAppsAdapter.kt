/*
 * Shows a list of consent apps as name rows and passes row taps to the caller's callback. A row's
 * background marks whether its app is selected. updateItems replaces the whole list and redraws
 * every row. Each view holder keeps the item it last bound, so a tap reports that item.
 */
package com.vk.auth.ui.consent

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.Drawables
import res.Ids
import res.Layouts

internal class ConsentAppsAdapter(
    private val onAppClick: (ConsentAppUI) -> Unit
) : RecyclerView.Adapter<ConsentAppsAdapter.AppViewHolder>() {

    /**
     * The adapter owns this list. updateItems copies the caller's elements into it rather than
     * keeping the caller's list.
     */
    private val items = mutableListOf<ConsentAppUI>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        return AppViewHolder(parent, onAppClick)
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(newItems: List<ConsentAppUI>) {
        items.clear()
        items.addAll(newItems)
        // Every row is redrawn because no per-item diff is computed.
        notifyDataSetChanged()
    }

    class AppViewHolder(
        parent: ViewGroup,
        private val clickListener: (ConsentAppUI) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            Layouts.consentAppItem,
            parent,
            false
        )
    ) {
        private val nameView = itemView.findViewById<TextView>(Ids.consentAppName)
        /**
         * This stays null until the first bind, so a tap before then is ignored.
         */
        private var app: ConsentAppUI? = null

        init {
            nameView.setOnClickListener { app?.let { clickListener(it) } }
        }

        fun bind(item: ConsentAppUI) {
            this.app = item
            nameView.text = item.consentApp.name

            if (item.isSelected) {
                nameView.setBackgroundResource(Drawables.consentAppSelectedBackground)
            } else {
                // The background is cleared explicitly because a recycled holder may still carry
                // an earlier row's selected background.
                nameView.background = null
            }
        }
    }
}
