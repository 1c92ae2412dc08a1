/*
 * Wraps any gallery media as photo content for the viewer, adding no members of its own.
 */
package com.vk.photogallery.dto

import com.vk.photoviewer.PhotoViewer

class CommonViewerItem(media: GalleryMedia) : ViewerItem(media), PhotoViewer.PhotoContent
