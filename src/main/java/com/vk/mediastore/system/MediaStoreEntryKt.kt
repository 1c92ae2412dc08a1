/*
 * Tells whether an entry is a video by its runtime subclass.
 */
package com.vk.mediastore.system

val MediaStoreEntry.isVideoEntry
    get() = this is MediaStoreVideoEntry
