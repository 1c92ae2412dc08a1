/*
 * Backs a RecyclerView list of migration entries, each shown as a VkMigrationItemView with a title
 * and an icon. setItems replaces the whole list and triggers a full rebind. Holders build their
 * item view in code without inflating a layout and are bound by position.
 */
package com.vk.auth.ui.subapp

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.migration.VkMigrationItemView

internal class SubAppMigrationAdapter : RecyclerView.Adapter<SubAppMigrationAdapter.MigrationItemHolder>() {

    private val items = ArrayList<MigrationInfoItem>()

    override fun onBindViewHolder(holder: MigrationItemHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * The base implementation falls through to the two-argument bind, so payloads are ignored and
     * each partial update becomes a full bind.
     */
    override fun onBindViewHolder(holder: MigrationItemHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MigrationItemHolder =
        MigrationItemHolder(parent)

    override fun getItemCount(): Int = items.size

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show up. An empty list clears the display.
     */
    fun setItems(migrationItems: List<MigrationInfoItem>) {
        items.clear()
        items.addAll(migrationItems)
        notifyDataSetChanged()
    }

    data class MigrationInfoItem(
        val title: String,
        val iconId: Int
    )

    internal class MigrationItemHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(VkMigrationItemView(parent.context)) {

        private val migrationItemView: VkMigrationItemView = itemView as VkMigrationItemView

        init {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row fills the width and wraps
            // its height.
            itemView.layoutParams = ViewGroup.LayoutParams(-1, -2)
        }

        fun bind(item: MigrationInfoItem) {
            migrationItemView.setText(item.title)
            migrationItemView.setDrawable(item.iconId)
        }
    }
}
