/*
 * Builds the gallery screen and connects the grid to GalleryPresenter, which is handed this
 * controller and calls back into renderState and showProgress. createView must run first because
 * it sets up the lateinit views, the column count, scroll paging and the touch selection helper,
 * and then starts the first load. Each rendered GalleryState is kept as state; the scroll listener
 * reads its page for paging and the selection callbacks read its items by position. attachAdapter
 * must be called before any tap or selection, since those callbacks forward to the attached
 * ItemActionListener.
 */
package com.vk.photogallery.view

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.core.extensions.hide
import com.vk.core.extensions.setBottomPadding
import com.vk.core.extensions.show
import com.vk.extensions.runOnLayout
import com.vk.imageloader.ImageScreenSize
import com.vk.photogallery.GalleryListener
import com.vk.photogallery.PhotoGalleryView
import com.vk.photogallery.R
import com.vk.photogallery.dto.Album
import com.vk.photogallery.dto.GalleryItem
import com.vk.photogallery.dto.GalleryState
import com.vk.photogallery.dto.SelectionState
import com.vk.photoviewer.PhotoViewer
import kotlin.math.roundToInt
import telvito.SelectionTouchListener

internal class GalleryViewController(
	private val context: Context, private val listener: GalleryListener,
	private val spacing: Int, private val imageScreenSize: ImageScreenSize,
	private val dataSource: SelectionState, private val canS: () -> Boolean,
	startPage: Int,
	selectionEnabled: Boolean,
	colorMapper: (Int) -> Int
) {

	private lateinit var recyclerView: RecyclerView
	private lateinit var progressWheel: ProgressWheel
	private lateinit var emptyView: TextView
	private lateinit var selectionHelper: SelectionTouchListener<GalleryAdapter.PhotoViewHolder>
	private lateinit var adapter: ItemActionListener
	private var state: GalleryState = GalleryState()

	private val galleryAdapter: GalleryAdapter = GalleryAdapter(context, dataSource, imageScreenSize, colorMapper)

	init {
		galleryAdapter.selectionEnabled = selectionEnabled
	}

	private val gridLayout = GridLayoutManager(context, 1)
	private val presenter = GalleryPresenter(this, dataSource, imageScreenSize.size, startPage, listener)

	/**
	 * Reads the lateinit recyclerView, so it is valid only after createView.
	 */
	val visibleRect:Rect?
		get() = PhotoViewer.getViewRect(this.recyclerView)

	fun detachPresenter() {
		presenter.detach()
	}

	fun findViewForPosition(position: Int): View? {
		return galleryAdapter.imageViewOf(recyclerView.findViewHolderForAdapterPosition(position))
	}

	fun getState(): GalleryState {
		return state.snapshot()
	}

	fun createView(parent: ViewGroup): View {
		// Inflated without attaching so the view can be added to parent explicitly on the next
		// line.
		val inflate = LayoutInflater.from(context).inflate(R.layout.gallery_view, parent, false)
		parent.addView(inflate)

		recyclerView = inflate.findViewById(R.id.recycler_view)
		recyclerView.layoutManager = gridLayout
		recyclerView.adapter = galleryAdapter
		recyclerView.itemAnimator = null
		recyclerView.clipToPadding = false
		recyclerView.addItemDecoration(SpacingItemDecoration(spacing / 2))
		// After layout, the argument is recomputed from the list's own width divided by the cell
		// size: 1080 px over 270 rounds to 4, and anything below one cell gives 1.
		recyclerView.runOnLayout {
			gridLayout.k3(
				(recyclerView.measuredWidth.toFloat() / imageScreenSize.size).roundToInt().coerceAtLeast(1))
		}
		// Paging runs through the scroll listener. total includes the footer row.
		recyclerView.addOnScrollListener(object : LinearScrollListener() {
			override fun onPositionsChanged(first: Int, last: Int, total: Int) {
				val page = state.page
				if (page.isLastPage) {
					return
				}
				// Request the next page when fewer than 30 items remain after the last visible one
				val i = total - last
				if (i < 30) {
					presenter.loadMore(page.nextOffset)
				}
			}
		})

		// Taps forward to ItemActionListener.onItemClick. Both selecting and deselecting send the
		// item at that adapter position in state.page.items to onItemAction. canSelect defers to
		// canS for every position and count.
		selectionHelper = object :
			SelectionTouchListener<GalleryAdapter.PhotoViewHolder>(recyclerView) {
			override fun canSelect(position: Int, count: Int): Boolean {
				return canS()
			}

			override fun onItemTap(holder: GalleryAdapter.PhotoViewHolder) {
				adapter.onItemClick(holder.image, holder.z())
			}

			override fun onItemSelected(
				position: Int,
				holder: GalleryAdapter.PhotoViewHolder
			) {
				val action = state.page.items
				adapter.onItemAction(action[position], position)
			}

			override fun onItemDeselected(
				position: Int,
				holder: GalleryAdapter.PhotoViewHolder
			) {
				val action = state.page.items
				adapter.onItemAction(action[position], position)
			}
		}
		recyclerView.addOnItemTouchListener(selectionHelper)

		// Computed at once from the parent's measured width, which can still be 0 here and then
		// gives 1; the layout callback above recomputes it.
		gridLayout.k3(
			((parent.measuredWidth).toFloat() / imageScreenSize.size).roundToInt().coerceAtLeast(1))

		// All four sides get minus half the spacing: spacing 8 gives -4 px.
		val paddingNegative = -(spacing / 2)
		recyclerView.setPadding(paddingNegative, paddingNegative, paddingNegative, paddingNegative)

		progressWheel = inflate.findViewById(R.id.progress)
		emptyView = inflate.findViewById(R.id.empty_view)
		emptyView.hide()

		presenter.load()
		return inflate
	}

	fun setItemSelected(itemPosition: Int, selected: Boolean) {
		// The selected flag becomes the bind payload, which the adapter uses as its animate flag.
		galleryAdapter.notifyItemChanged(itemPosition, selected)
	}

	fun hasActiveSelection(): Boolean {
		return selectionHelper.clearSelection(true)
	}
	fun setPaddingBottom(paddingBottom: Int) {
		recyclerView.setBottomPadding(paddingBottom)
		// Clipping is turned off while there is bottom padding, so cells draw through that padded
		// area.
		recyclerView.setClipToPadding(paddingBottom == 0)
	}

	fun setScreenState(screenState: PhotoGalleryView.ScreenState?) {
		// A null state falls back to the default, and the adapter's selection mode then follows
		// the presenter's page.
		presenter.setScreenState(screenState ?: PhotoGalleryView.ScreenState.createDefault())
		galleryAdapter.selectionEnabled = presenter.state.page.isSelectionEnabled
	}

	fun setColorMapper(masksColor: (Int) -> Int) {
		galleryAdapter.colorMapper = masksColor
	}

	fun attachAdapter(adapter: ItemActionListener) {
		this.adapter = adapter
	}

	/**
	 * The footer stays while more pages remain. When the list was hidden by showProgress, it fades
	 * in from 0 over 200 ms; otherwise it appears at once.
	 */
	fun renderState(newState: GalleryState) {

		val empty = newState.isEmpty()
		if (empty) {
			emptyView.show()
		} else {
			emptyView.hide()
		}

		this.state = newState
		galleryAdapter.updateItems(newState.page.items)
		galleryAdapter.setFooter(!newState.page.isLastPage)

		val hidden = recyclerView.visibility != View.VISIBLE
		progressWheel.visibility = View.INVISIBLE
		recyclerView.visibility = View.VISIBLE
		if (hidden) {
			recyclerView.alpha = 0f
			recyclerView.animate().alpha(1f).setDuration(200).start()
		}

	}

	fun notifyItemSelected(selected: Boolean, item: GalleryItem, position: Int) {
		presenter.onItemSelectionChanged(selected, item, position)
	}

	fun onAlbumChosen(album: Album) {
		listener.onAlbumSelected(album)
		// The listener hears of the album before the presenter loads it.
		presenter.selectAlbum(album)
	}

	fun showProgress() {
		progressWheel.visibility = View.VISIBLE
		// INVISIBLE rather than GONE, so the list keeps its layout size while the progress wheel
		// shows.
		recyclerView.visibility = View.INVISIBLE
	}

	interface ItemActionListener {
		fun onItemClick(view: View, position: Int)
		fun onItemAction(item: GalleryItem, position: Int)
	}
}
