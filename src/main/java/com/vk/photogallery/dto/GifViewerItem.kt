/*
 * Presents a GIF item to the viewer using its file path and an empty caption.
 */
package com.vk.photogallery.dto

import com.vk.photoviewer.PhotoViewer

class GifViewerItem(item: GifItem) : ViewerItem(item), PhotoViewer.GifContent {
    override val path: String = item.filePath
    override val caption: String = ""
}
