/*
 * Marks a media store entry whose path extension was detected as GIF.
 */
package com.vk.photogallery.dto

import com.vk.mediastore.system.MediaStoreEntry

class GifItem(entry: MediaStoreEntry) : StoreMediaItem(entry)
