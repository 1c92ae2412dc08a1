/*
 * Shows gallery items as a grid of photo cells, with an optional loading footer as the last row.
 * The owner pushes the list through updateItems and toggles the footer with setFooter. A change to
 * colorMapper or selectionEnabled rebinds every cell. Each PhotoViewHolder reads the shared
 * SelectionState when bound to draw its order badge, overlay and shrink, and it reports its
 * overlay bounds for rectangle selection.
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
import colors.ColorResIds
import com.vk.core.extensions.animateAlpha
import com.vk.extensions.setVisible
import com.vk.imageloader.ImageScreenSize
import com.vk.imageloader.view.VKImageView
import com.vk.photogallery.R
import com.vk.photogallery.dto.GalleryItem
import com.vk.photogallery.dto.SelectionState
import com.vk.photogallery.dto.VideoItem
import telvito.RectSelectable

internal class GalleryAdapter(
	private var context: Context, val selectionState: SelectionState,
	imageScreenSize: ImageScreenSize, colorMapper: (Int) -> Int
) :
	RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	/**
	 * The value passed to image.load for every photo cell.
	 */
	var imageScreenSize: ImageScreenSize = imageScreenSize
		private set
	private val inflater: LayoutInflater = LayoutInflater.from(context)
	private var items: List<GalleryItem> = emptyList()

	/**
	 * Maps a color resource id to the badge tint; setting it rebinds all cells so the new tint
	 * shows.
	 */
	var colorMapper: (Int) -> Int = colorMapper
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	/**
	 * Controls badge and overlay visibility in every cell, so setting it rebinds all cells.
	 */
	var selectionEnabled = false
		set(value) {
			field = value
			notifyDataSetChanged()
		}
	private var hasFooter = false

	init {
		setHasStableIds(true)
	}

	fun updateItems(items: List<GalleryItem>) {
		this.items = items
		notifyDataSetChanged()
	}

	fun setFooter(hasFooter: Boolean) {
		this.hasFooter = hasFooter
		notifyDataSetChanged()
	}

	/**
	 * Returns null when the holder is null or is the footer holder.
	 */
	fun imageViewOf(holder: RecyclerView.ViewHolder?): VKImageView? {
		val photoViewHolder = holder as? PhotoViewHolder
		return photoViewHolder?.image
	}

	override fun getItemCount(): Int {
		return items.size + if (hasFooter) 1 else 0
	}

	/**
	 * Stable ids are on, so the footer needs its own id; Long.MAX_VALUE is used, and every other
	 * position takes its item's id.
	 */
	override fun getItemId(position: Int): Long {
		return if (position == itemCount - 1 && hasFooter) Long.MAX_VALUE else items[position].id
	}

	override fun getItemViewType(position: Int): Int {
		return when {
			// The last position is the footer only while hasFooter is set; otherwise every
			// position is a photo.
			position == itemCount - 1 && hasFooter -> TYPE_PLACEHOLDER
			else -> TYPE_PHOTO
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// An empty payload list means a full bind with no animation.
		onBindViewHolder(holder, position, arrayListOf())
	}

	/**
	 * The first Boolean payload is used as the animate flag, so notifyItemChanged(pos, true)
	 * animates and a payload of false or none binds instantly. The footer binds nothing.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
		when (getItemViewType(position)) {
			TYPE_PHOTO -> with(holder as PhotoViewHolder) {
				val animate = payloads.find {
					it is Boolean
				}
				val animateAsBoolean = (animate as? Boolean) ?: false
				bind(items[position], animateAsBoolean)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			TYPE_PHOTO -> PhotoViewHolder(inflater.inflate(R.layout.gallery_photo_item, parent, false))
			else -> PlaceholderViewHolder(inflater.inflate(R.layout.gallery_footer_item, parent, false))
		}
	}

	inner class PhotoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
		RectSelectable {

		val image: VKImageView = itemView.findViewById(R.id.photo)
		private val badge: AppCompatTextView = itemView.findViewById(R.id.badge)
		private val selectionOverlay: View = itemView.findViewById(R.id.selection_overlay)
		private val videoIcon: View = itemView.findViewById(R.id.video_icon)

		private var item: GalleryItem? = null

		fun bind(item: GalleryItem, animate: Boolean) {
			this.item = item
			videoIcon.setVisible(item is VideoItem)

			val selected = selectionState.isSelected(item)

			// The badge shows the 1-based selection order: an item at index 2 reads "3".
			badge.text = (selectionState.indexOf(item) + 1).toString()
			badge.animateAlpha(1f, if (animate) 100L else 0L)
			// Visible only when selection mode is on and this item is selected.
			badge.setVisible(selectionEnabled && selected)
			badge.setSupportBackgroundTintList(
				ColorStateList.valueOf(
					colorMapper(ColorResIds.badgeBackground)
				)
			)

			selectionOverlay.setVisible(selectionEnabled)

			// Selected photos shrink to 75%, over 100 ms when animating; a 0 ms duration applies
			// the scale at once.
			image.animate()
				.scaleX(if (selected) 0.75f else 1.0f)
				.scaleY(if (selected) 0.75f else 1.0f)
				.setDuration(if (animate) 100L else 0L)
				.start()

			image.load(item.image, imageScreenSize)
		}

		/**
		 * Fills the caller's rect with the overlay's visible on-screen bounds and returns the same
		 * object.
		 */
		override fun getSelectRect(rect: Rect): Rect {
			selectionOverlay.getGlobalVisibleRect(rect)
			return rect
		}
	}

	private class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

	private companion object {
		private const val TYPE_PHOTO = 0
		private const val TYPE_PLACEHOLDER = 1
	}
}
