/*
 * Base for viewer items, exposing the wrapped media's path, url and size. Its urls list puts the
 * url before the source path.
 */
package com.vk.photogallery.dto

import com.vk.photoviewer.PhotoViewer

abstract class ViewerItem(val media: GalleryMedia) : PhotoViewer.Item {
    override val sourcePath: String get() = media.path
    override val url: String get() = media.url

    override val urls: List<String> get() = listOf(url, sourcePath)
    override val width get() = media.width
    override val height get() = media.height
}
