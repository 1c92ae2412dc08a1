/*
 * Supplies a RecyclerView carousel with images, mapping each adapter position to an item in items
 * by remainder and handing the one click callback to every created holder.
 */
package com.vk.ecomm.market.ui.view.product.tile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Image list adapter for horizontal carousel.
 * Items repeat cyclically by position.
 */
class PaginatedImagesAdapter(private val onImageClick: () -> Unit) : RecyclerView.Adapter<ImageViewHolder>() {

    var items: List<ImageItem> = emptyList()

    private var countOverride: Int? = null

    override fun getItemCount(): Int {
        // A non-null countOverride replaces items.size as the reported count.
        return countOverride ?: items.size
    }

    fun getItem(position: Int): ImageItem {
        // The position wraps by remainder: with 3 items, position 7 shows items[1]. An empty list
        // throws ArithmeticException.
        return items[position % items.size]
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(group: ViewGroup, position: Int): ImageViewHolder {
        return ImageViewHolder(group, onImageClick)
    }
}
