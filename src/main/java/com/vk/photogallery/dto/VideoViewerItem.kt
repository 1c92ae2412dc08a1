/*
 * Presents a video item to the viewer by its file path.
 */
package com.vk.photogallery.dto

import com.vk.photoviewer.PhotoViewer

class VideoViewerItem(item: VideoItem) : ViewerItem(item), PhotoViewer.VideoContent {
    override val videoPath = item.filePath

}
