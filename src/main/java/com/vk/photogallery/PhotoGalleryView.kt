package com.vk.photogallery

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.vk.photogallery.dto.GalleryMedia
import com.vk.photogallery.dto.GalleryState
import com.vk.photoviewer.PhotoViewer

/**
 * The gallery's options: what a tap on a photo does and the hooks of the full-screen viewer and
 * of page loads.
 */
object PhotoGalleryView {

    sealed class ClickAction {
        /** A tap picks one media (null when the position holds none). */
        class Single(private val callback: (GalleryMedia?) -> Unit) : ClickAction() {
            fun getCallback() = callback
        }

        /** A tap opens the viewer; selecting gives the whole selection. */
        class Multi(private val callback: (List<GalleryMedia>) -> Unit) : ClickAction() {
            fun getCallback() = callback
        }
    }

    /** The hooks do nothing by default; the viewer then uses its own window and titles. */
    open class ClickMode(private val clickAction: ClickAction) {

        fun getClickAction(): ClickAction = clickAction

        open fun onViewerShown(viewer: PhotoViewer) = Unit

        open fun createViewerOverlay(group: ViewGroup): View = View(group.context)

        open fun onViewerPositionChanged(position: Int) = Unit

        open fun onViewerDismissed() = Unit

        open fun getViewerLayoutParams(): WindowManager.LayoutParams? = null

        open fun getViewerTitle(position: Int, count: Int): String? = null

        open fun onPageLoaded(spanCount: Int, state: GalleryState) = Unit

        open fun onLoadError(error: Throwable) = Unit

        companion object {
            fun createDefault() = ClickMode(ClickAction.Multi { })
        }
    }
}
