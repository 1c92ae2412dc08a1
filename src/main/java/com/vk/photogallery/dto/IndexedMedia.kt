/*
 * Pairs a media item with the album key and index recorded by MediaCollector.
 */
package com.vk.photogallery.dto

class IndexedMedia(val media: GalleryMedia, val album: ItemKey, val index: Int)
