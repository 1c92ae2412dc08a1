/*
 * Video entry, chosen whenever the store entry is flagged as video.
 */
package com.vk.photogallery.dto

import com.vk.mediastore.system.MediaStoreEntry

class VideoItem(entry: MediaStoreEntry) : StoreMediaItem(entry)
