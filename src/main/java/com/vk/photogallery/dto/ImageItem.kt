/*
 * Plain image entry, created for entries that are neither video nor GIF.
 */
package com.vk.photogallery.dto

import com.vk.mediastore.system.MediaStoreEntry

class ImageItem(entry: MediaStoreEntry) : StoreMediaItem(entry)
