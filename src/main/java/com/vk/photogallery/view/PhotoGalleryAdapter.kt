/*
 * Fills a RecyclerView grid with media thumbnails, followed by an optional placeholder footer row.
 * Items, footer visibility, selection mode and the color function are set from outside, and each
 * setter rebinds every row. When a photo row binds, it asks the shared MediaCollector whether its
 * media is selected and which 1-based counter number to show. Selected thumbnails shrink to 75%. A
 * Boolean payload sent through notifyItemChanged decides whether that change animates over 100 ms
 * or applies at once.
 */
package com.vk.photogallery.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.selection.Selectable
import com.vk.core.extensions.animateAlpha
import com.vk.extensions.setVisible
import com.vk.imageloader.ImageScreenSize
import com.vk.imageloader.view.VKImageView
import com.vk.photogallery.R
import com.vk.photogallery.dto.GalleryMedia
import com.vk.photogallery.dto.MediaCollector
import com.vk.photogallery.dto.VideoItem

internal class PhotoGalleryAdapter(private var context: Context,
                                   private val source: MediaCollector,
                                   private var imageScreenSize: ImageScreenSize,
                                   private var colorProvider: (Int) -> Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var layoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var selectionEnabled: Boolean = false
    private var footerVisible: Boolean = false
    private var items: List<GalleryMedia> = emptyList()

    init {
        // Stable ids let RecyclerView match rows by id rather than by position after
        // notifyDataSetChanged.
        setHasStableIds(true)
    }

    /**
     * The footer is always the last row and takes Long.MAX_VALUE as its id. Every other row uses
     * its media's hash.
     */
    override fun getItemId(position: Int): Long = if (position == itemCount - 1 && footerVisible) Long.MAX_VALUE else items[position].hash

    /**
     * For example, 40 items with the footer visible give 41 rows, and the footer sits at index 40.
     */
    override fun getItemCount(): Int = items.size + if (footerVisible) 1 else 0

    /**
     * Type 1 is the footer placeholder and type 0 is a photo. onCreateViewHolder picks the layout
     * by this split.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1 && footerVisible) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0)
            PhotoViewHolder(layoutInflater.inflate(R.layout.photo_gallery_item, parent, false))
        else
            PlaceholderViewHolder(layoutInflater.inflate(R.layout.photo_gallery_placeholder, parent, false))
    }

    /**
     * Delegates with an empty payload list, so a full bind never animates.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Placeholder rows have nothing to bind.
        if (getItemViewType(position) != 0)
            return

        // Only the first Boolean payload counts, and its value is what matters. setItemSelected(i,
        // true) animates over 100 ms, while setItemSelected(i, false) or no payload snaps into
        // place.
        val updateCounter = payloads.firstOrNull { it is Boolean } as? Boolean ?: false
        (holder as PhotoViewHolder).bind(items[position], updateCounter)
    }

    /**
     * Returns null for a null holder or a placeholder row.
     */
    fun getImageView(holder: RecyclerView.ViewHolder?) = (holder as? PhotoViewHolder)?.getImageView()

    fun getColorProvider() = colorProvider

    fun getImageScreenSize() = imageScreenSize

    fun getSource() = source

    fun isSelectionEnabled() = selectionEnabled

    /**
     * Keeps the given list reference and rebinds every row.
     */
    fun setItems(items: List<GalleryMedia>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setColorProvider(colorProvider: (Int) -> Int) {
        this.colorProvider = colorProvider
        notifyDataSetChanged()
    }

    fun setFooterVisible(footerVisible: Boolean) {
        this.footerVisible = footerVisible
        notifyDataSetChanged()
    }

    fun setSelectionEnabled(selectionEnabled: Boolean) {
        this.selectionEnabled = selectionEnabled
        notifyDataSetChanged()
    }

    /**
     * An inner class, so binding reads the adapter's current source, selectionEnabled and
     * colorProvider directly.
     */
    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view), Selectable {

        private val imageView: VKImageView = view.findViewById(R.id.imageView)
        private val counterText: AppCompatTextView = view.findViewById(R.id.counter)
        private val selectionOverlay: View = view.findViewById(R.id.selectionOverlay)
        private val badge: View = view.findViewById(R.id.badge)
        var item: GalleryMedia? = null

        /**
         * Fills the caller's Rect with the selection overlay's on-screen bounds and returns that
         * same Rect.
         */
        override fun getSelectionRect(outRect: Rect): Rect {
            selectionOverlay.getGlobalVisibleRect(outRect)
            return outRect
        }

        fun getImageView() = imageView

        fun bind(item: GalleryMedia, updateCounter: Boolean) {
            this.item = item

            badge.setVisible(item is VideoItem)

            val selected = source.containsMedia(item)
            // The counter shows the collector's index plus one, so index 0 shows "1". The text is
            // set even when the counter is hidden.
            counterText.text = "${source.indexOf(item) + 1}"
            // Alpha is reset to 1 on every bind, and it fades in over 100 ms only on payload
            // updates.
            counterText.animateAlpha(1f, if (updateCounter) 100 else 0)
            // The counter shows only in selection mode, and only for selected media.
            counterText.setVisible(selectionEnabled && selected)
            counterText.supportBackgroundTintList = ColorStateList.valueOf(colorProvider(R.color.counter_background))

            selectionOverlay.setVisible(selectionEnabled)

            // The animator also runs with zero duration on plain binds, so a recycled view snaps
            // to the scale its new item needs.
            imageView.animate()
                    .scaleX(if (selected) 0.75f else 1f)
                    .scaleY(if (selected) 0.75f else 1f)
                    .setDuration(if (updateCounter) 100 else 0).start()

            imageView.load(item.url, imageScreenSize)
        }
    }

    /**
     * The footer row has no bound data.
     */
    class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object
}
