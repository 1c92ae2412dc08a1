/*
 * Builds and drives the gallery grid. createView inflates the layout and sets up the adapter,
 * spacing, column count, a paging scroll listener and a selection touch handler, then requests the
 * first page from PhotoGalleryPresenter. updateState installs new media, shows the footer while
 * loading is incomplete and fades the list in, while showProgress hides the list behind the
 * progress wheel. Taps and selection changes go to the ItemClickListener, which must be set before
 * any touch. Methods that touch views need createView to have run first.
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
import app.selection.SelectionTouchHandler
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.core.extensions.hide
import com.vk.core.extensions.setPaddingBottom
import com.vk.core.extensions.show
import com.vk.extensions.doOnLaidOutDelayed
import com.vk.imageloader.ImageScreenSize
import com.vk.photogallery.GalleryProvider
import com.vk.photogallery.PhotoGalleryView
import com.vk.photogallery.R
import com.vk.photogallery.dto.GalleryMedia
import com.vk.photogallery.dto.GalleryState
import com.vk.photogallery.dto.MediaCollector
import com.vk.photogallery.view.PhotoGalleryAdapter.PhotoViewHolder
import com.vk.photoviewer.PhotoViewer
import kotlin.math.roundToInt

class PhotoGalleryController(private val context: Context,
                             private val galleryDataProvider: GalleryProvider,
                             private val spacing: Int,
                             private val imageScreenSize: ImageScreenSize,
                             private val dataProvider: MediaCollector,
                             private val loadingFlag: () -> Boolean,
                             pageSize: Int,
                             selectionEnabled: Boolean,
                             colorProvider: (Int) -> Int) {

    private val photoAdapter = PhotoGalleryAdapter(context, dataProvider, imageScreenSize, colorProvider)
    /**
     * Starts with one column, and createView replaces this count with one based on width.
     */
    private val layoutManager = GridLayoutManager(context, 1)
    private val paginator = PhotoGalleryPresenter(this, dataProvider, imageScreenSize.size(), pageSize, galleryDataProvider)

    private lateinit var clickAdapter: ItemClickListener

    private lateinit var recyclerView: RecyclerView
    private lateinit var progressWheel: ProgressWheel
    private lateinit var emptyText: TextView
    private lateinit var selectionHelper: SelectionTouchHandler<PhotoViewHolder>

    /**
     * Holds the latest state given to updateState. Paging and selection read items and loadedCount
     * from it.
     */
    private var state: GalleryState = GalleryState()

    init {
        photoAdapter.setSelectionEnabled(selectionEnabled)
    }

    /**
     * Requests a page without an offset, whereas the scroll listener passes loadedCount.
     */
    fun reload() {
        paginator.loadAlbumPage()
    }

    fun getVisibleRect(): Rect = PhotoViewer.getViewRect(recyclerView)

    /**
     * Returns null when that row is not currently laid out or is the footer.
     */
    fun getViewAt(index: Int): View? = photoAdapter.getImageView(recyclerView.findViewHolderForAdapterPosition(index))

    fun getCurrentState() = state.copy()

    fun createView(container: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.photo_gallery, container, false)
        container.addView(view)

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = photoAdapter
        // Item animations are off, and the photo holder animates its own scale and alpha instead.
        recyclerView.itemAnimator = null
        recyclerView.clipToPadding = false
        // Each cell gets spacing/2 on every side, and the negative padding set below cancels that
        // at the outer edges. For example, spacing 4 gives 4 px between cells and 0 at the
        // borders.
        recyclerView.addItemDecoration(SpacingItemDecoration(spacing / 2))

        recyclerView.doOnLaidOutDelayed {
            // Recomputed from the list's own width after layout. For example, 1080 / 360 gives 3
            // columns, and 1000 / 360 = 2.78 also rounds to 3. The count never drops below 1.
            layoutManager.spanCount = ((recyclerView.measuredWidth.toFloat() / imageScreenSize.size()).roundToInt()).coerceAtLeast(1)
        }

        recyclerView.addOnScrollListener(object : VisibleRangeScrollListener() {

            override fun onVisibleRangeChanged(firstVisible: Int, lastVisible: Int, total: Int) {
                val media = state.currentMedia
                // Complete media has nothing more to page in.
                if (media.isComplete) {
                    return
                }
                // Request the next page when fewer than 30 items remain after the visible range
                if (total - lastVisible < 30) {
                    // For example, with 101 rows (100 media plus the footer) and lastVisible at
                    // 75, 26 rows remain, so the next page is requested from loadedCount.
                    paginator.loadAlbumPage(media.loadedCount)
                }
            }
        })

        selectionHelper = object : SelectionTouchHandler<PhotoViewHolder>(recyclerView) {
            // Selection is allowed only while loadingFlag returns true. Both positions are
            // ignored.
            override fun canSelectPosition(position: Int, otherPosition: Int): Boolean = loadingFlag()

            override fun onItemTapped(item: PhotoViewHolder) {
                clickAdapter.onThumbnailClick(item.getImageView(), item.bindingAdapterPosition)
            }

            // Selecting and deselecting both report onPhotoClick, so the listener decides which
            // way to toggle. The position indexes the state's items directly.
            override fun onItemSelected(position: Int, item: PhotoViewHolder?) {
                val media = state.currentMedia.items[position]
                clickAdapter.onPhotoClick(media, position)
            }

            override fun onItemDeselected(position: Int, item: PhotoViewHolder) {
                val media = state.currentMedia.items[position]
                clickAdapter.onPhotoClick(media, position)
            }
        }
        recyclerView.addOnItemTouchListener(selectionHelper)

        // An initial column count from the container's width, corrected after layout by the
        // callback above.
        layoutManager.spanCount = ((container.measuredWidth.toFloat() / imageScreenSize.size()).roundToInt()).coerceAtLeast(1)

        recyclerView.setPadding(-spacing / 2, -spacing / 2, -spacing / 2, -spacing / 2)

        progressWheel = view.findViewById(R.id.progressWheel)

        emptyText = view.findViewById(R.id.emptyText)
        emptyText.hide()

        // Loads the first page once the views exist, because updateState will reach into them.
        paginator.loadAlbumPage()

        return view
    }

    /**
     * Sends the Boolean payload that the adapter reads as updateCounter.
     */
    fun setItemSelected(index: Int, selected: Boolean) = photoAdapter.notifyItemChanged(index, selected)

    fun setBottomPadding(padding: Int) {
        recyclerView.setPaddingBottom(padding)
        // With bottom padding, clipping is off, so rows can draw within the padded area.
        recyclerView.setClipToPadding(padding == 0)
    }

    fun setOptions(options: PhotoGalleryView.ClickMode?) {
        // A null mode falls back to the default, and only the Multi click action turns on
        // selection overlays.
        paginator.setClickAction(options ?: PhotoGalleryView.ClickMode.createDefault())
        photoAdapter.setSelectionEnabled(paginator.clickMode.getClickAction() is PhotoGalleryView.ClickAction.Multi)
    }

    fun setColorProvider(function: (Int) -> Int) = photoAdapter.setColorProvider(function)

    fun updateState(newState: GalleryState) {
        if (newState.isMediaEmpty)
            emptyText.show()
        else
            emptyText.hide()

        state = newState
        // Both adapter setters call notifyDataSetChanged, so the list rebinds twice here.
        photoAdapter.setItems(newState.currentMedia.items)
        photoAdapter.setFooterVisible(!newState.currentMedia.isComplete)

        // Fades in only when the list was hidden, such as after showProgress.
        val animate = recyclerView.visibility != View.VISIBLE
        progressWheel.visibility = View.INVISIBLE
        recyclerView.visibility = View.VISIBLE
        if (animate) {
            recyclerView.alpha = 0f
            recyclerView.animate().alpha(1f).setDuration(200).start()
        }
    }

    /**
     * clickAdapter is lateinit, so a tap before this call throws
     * UninitializedPropertyAccessException.
     */
    fun setClickAdapter(listener: ItemClickListener) { clickAdapter = listener }

    fun showProgress() {
        progressWheel.visibility = View.VISIBLE;
        recyclerView.visibility = View.INVISIBLE
    }

    interface ItemClickListener {

        fun onThumbnailClick(view: View, position: Int)

        fun onPhotoClick(item: GalleryMedia, position: Int)
    }
}
