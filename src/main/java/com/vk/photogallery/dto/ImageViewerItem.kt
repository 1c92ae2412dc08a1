/*
 * Presents an image item to the viewer as photo content.
 */
package com.vk.photogallery.dto

import com.vk.photoviewer.PhotoViewer

class ImageViewerItem(item: ImageItem) : ViewerItem(item), PhotoViewer.PhotoContent
