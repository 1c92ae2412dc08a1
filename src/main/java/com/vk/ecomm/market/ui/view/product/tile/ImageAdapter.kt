/*
 * Binds ImageItem entries to ImageViewHolder rows, and every row gets the same click callback with
 * no position attached.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

internal class ImageAdapter(
    private val onImageClick: () -> Unit
) : RecyclerView.Adapter<ImageViewHolder>() {

    var items: List<ImageItem> = emptyList()
    /**
     * When set, this replaces the list size as the item count, and positions past the list wrap.
     * For example, fixedCount 10 with 3 items shows position 7 as items[1].
     */
    var fixedCount: Int? = null

    override fun getItemCount(): Int {
        return fixedCount ?: items.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(itemAt(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(parent, onImageClick)
    }

    // Positions wrap around the item list.
    private fun itemAt(position: Int): ImageItem {
        val index = position % items.size
        return items[index]
    }
}
