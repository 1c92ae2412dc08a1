/*
 * Connects a gallery provider to a controller view and routes thumbnail and photo clicks by the
 * current click mode. loadAlbumPage calls loadPage, which first resolves the default album and
 * then loads one page of entries from an offset, merging them into a GalleryState that the view
 * and the click mode receive. That same state also takes content changes streamed by a local
 * provider, so both sources update one shared object. Single mode passes the tapped media to a
 * callback; multi mode opens a PhotoViewer on thumbnail click or toggles selection on photo click.
 * release disposes the subscriptions and removes pending handler callbacks.
 */
package com.vk.photogallery.view

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.isActive
import com.vk.photogallery.GalleryProvider
import com.vk.photogallery.LocalGalleryProvider
import com.vk.photogallery.PhotoGalleryView
import com.vk.photogallery.dto.CommonViewerItem
import com.vk.photogallery.dto.GalleryMedia
import com.vk.photogallery.dto.GalleryState
import com.vk.photogallery.dto.GifItem
import com.vk.photogallery.dto.GifViewerItem
import com.vk.photogallery.dto.ImageItem
import com.vk.photogallery.dto.ImageViewerItem
import com.vk.photogallery.dto.ItemKey
import com.vk.photogallery.dto.MediaCollector
import com.vk.photogallery.dto.VideoItem
import com.vk.photogallery.dto.VideoViewerItem
import com.vk.photogallery.dto.ViewerItem
import com.vk.photoviewer.PhotoViewer
import com.facebook.imagepipeline.common.ResizeOptions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/** Presenter: listens to loads from [galleryProvider] and controls a [view]. */
class PhotoGalleryPresenter(
    private val view: PhotoGalleryController,
    private val selection: MediaCollector,
    private val columnCount: Int,
    private val spanCount: Int,
    val galleryProvider: GalleryProvider
) : PhotoGalleryController.ItemClickListener {

    /**
     * Passed as the limit to loadEntries, so each page request asks for at most this many entries
     * after the offset.
     */
    private val pageSize = 100

    /** Current page load. */
    private var entriesSubscription: Disposable = Disposable.empty()

    /** Subscription to local gallery content changes. */
    private var loadSubscription: Disposable? = null

    /** Are we loading now. */
    private var loading = false

    /**
     * Runs the delayed progress display on the main thread; its queue is cleared by
     * cancelPendingLoad and release.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Shared by page loads and content-change updates: both mutate it in place and hand it to
     * view.updateState.
     */
    private val albumState = GalleryState()
    var clickMode: PhotoGalleryView.ClickMode = PhotoGalleryView.ClickMode.createDefault()
        private set
    private var viewer: PhotoViewer? = null

    /**
     * Registering here means clicks and local content changes are handled before any page has been
     * loaded.
     */
    init {
        view.setClickAdapter(this)
        subscribeContentChanges()
    }

    /** Subscribe to provider's content changes, update view accordingly. */
    private fun subscribeContentChanges() {
        // Guards against a second content-change subscription while one is still active.
        if (loadSubscription.isActive()) {
            return
        }
        val provider = galleryProvider

        // Only a local provider reports content changes.
        if (provider !is LocalGalleryProvider) {
            return
        }

        loadSubscription = provider
            .observeLocalGalleryContentChange()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { entries ->
                albumState.putAllMedia(entries)
                view.updateState(albumState)
            }
    }

    fun setClickAction(mode: PhotoGalleryView.ClickMode) {
        clickMode = mode
    }

    /** Stop loading if currently loading. */
    private fun cancelPendingLoad() {
        // Clears the flag and every callback on the handler, so a delayed showProgress that has
        // not fired yet never appears once a result arrives.
        if (loading) {
            loading = false
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Chooses the viewer item by runtime type; media of any other type falls back to
     * CommonViewerItem.
     */
    private fun GalleryMedia.toItem(): ViewerItem {
        return when (this) {
            is ImageItem -> ImageViewerItem(this)
            is GifItem -> GifViewerItem(this)
            is VideoItem -> VideoViewerItem(this)
            else -> CommonViewerItem(this)
        }
    }

    override fun onThumbnailClick(thumbnail: View, position: Int) {
        // Single mode hands the media at position to its callback; multi mode builds viewer items
        // from all current media and opens the viewer at that position.
        when (val click = clickMode.getClickAction()) {
            is PhotoGalleryView.ClickAction.Single -> click.getCallback().invoke(albumState.getMediaAt(position))
            is PhotoGalleryView.ClickAction.Multi -> {
                val items = albumState.currentMedia.items.map { it.toItem() }
                viewer = PhotoViewer(position, items, thumbnail.context, ViewerListener()).also { it.show() }
            }
        }
    }

    override fun onPhotoClick(media: GalleryMedia, position: Int) {
        when (val click = clickMode.getClickAction()) {
            is PhotoGalleryView.ClickAction.Single -> Unit
            is PhotoGalleryView.ClickAction.Multi -> {
                // Selection is grouped per album, using the current album or its default.
                val album = albumState.albumOrDefault

                // Toggles membership: removing media re-marks the album's remaining selected
                // indices, otherwise the media is added with its position and album.
                if (selection.containsMedia(media)) {
                    selection.removeMedia(media)

                    // Refresh the items of this album that are still selected.
                    selection.getIndicesByAlbum(album).forEach { idx ->
                        view.setItemSelected(idx, true)
                    }
                } else {
                    selection.add(media, position, album)
                }

                view.setItemSelected(position, true)
                // The callback receives the whole selection list after each toggle, not only the
                // changed item.
                click.getCallback().invoke(selection.mediaList)
            }
        }
    }

    private inner class ViewerListener : PhotoViewer.Listener {
        override fun onViewerShown(viewer: PhotoViewer) = clickMode.onViewerShown(viewer)
        override fun getVisibleRect(): Rect = view.getVisibleRect()
        override fun getThumbnailView(position: Int): View? = view.getViewAt(position)
        override fun createOverlayView(group: ViewGroup): View = clickMode.createViewerOverlay(group)
        override fun onPositionChanged(position: Int, holder: PhotoViewer.Holder) =
            clickMode.onViewerPositionChanged(position)
        override fun createImageRequest(context: Context, url: String, item: PhotoViewer.Item): ImageRequest {
            return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(ResizeOptions.forSquareSize(columnCount / 2))
                .build()
        }
        /**
         * Dropping the reference lets a later thumbnail click create a fresh viewer.
         */
        override fun onDismiss() {
            clickMode.onViewerDismissed()
            viewer = null
        }
        /**
         * A null from the click mode falls back to the listener's default layout parameters.
         */
        override fun getWindowLayoutParams(): WindowManager.LayoutParams =
            clickMode.getViewerLayoutParams() ?: super.getWindowLayoutParams()
        override fun getTitle(position: Int, dx: Int): String =
            clickMode.getViewerTitle(position, dx) ?: super.getTitle(position, dx)
    }

    /** Release all currently running pipelines. */
    fun release() {
        // Replaced with an empty disposable so a later loadPage can dispose it again.
        entriesSubscription.dispose()
        entriesSubscription = Disposable.empty()

        handler.removeCallbacksAndMessages(null)
        loadSubscription?.dispose()
    }

    /** Load album assets from [offset]. */
    fun loadAlbumPage(offset: Int = 0) = loadPage(albumState.album, offset)

    /** Load assets of [album], or of the default album if it is null, from [offset]. */
    private fun loadPage(album: ItemKey?, offset: Int) {
        // Only one load runs at a time: the flag is set on subscribe and cleared by
        // cancelPendingLoad on next, error or completion.
        if (loading) return
        entriesSubscription.dispose()

        entriesSubscription = galleryProvider.loadDefaultAlbum()
            .doOnSubscribe {
                loading = true
                // Progress is shown only for the first page (offset 0), and only 500 ms after
                // subscribing, so quick loads never show it.
                if (offset == 0) handler.postDelayed({ view.showProgress() }, 500)
            }.observeOn(AndroidSchedulers.mainThread())
            .doOnNext { defaultAlbum -> albumState.album = album ?: defaultAlbum }
            .flatMap {
                // With no album resolved, the stream completes without entries and only
                // cancelPendingLoad runs.
                when (val loadingAlbum = albumState.album) {
                    null -> Observable.empty()
                    else -> galleryProvider.loadEntries(loadingAlbum, offset, pageSize)
                }
            }.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { entries ->
                    cancelPendingLoad()
                    val loadedAlbum = albumState.album

                    // Entries are merged only when an album is set, keyed by that album.
                    if (loadedAlbum != null) {
                        albumState.mergeMedia(loadedAlbum, entries)
                        view.updateState(albumState)
                        // The click mode receives a copy, not the shared state instance.
                        clickMode.onPageLoaded(spanCount, albumState.copy())
                    }
                },
                { error ->
                    view.updateState(GalleryState.empty)
                    cancelPendingLoad()
                    clickMode.onLoadError(IllegalStateException(error))
                },
                { cancelPendingLoad() }
            )
    }
}
