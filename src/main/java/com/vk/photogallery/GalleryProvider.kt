package com.vk.photogallery

import com.vk.photogallery.dto.ItemKey
import com.vk.photogallery.dto.MediaState
import io.reactivex.rxjava3.core.Observable

/**
 * Source of a gallery's albums and their media, loaded page by page.
 */
interface GalleryProvider {

    /** The album a gallery opens on. */
    fun loadDefaultAlbum(): Observable<ItemKey>

    /** The media of [album] from [offset], at most [count] of them. */
    fun loadEntries(album: ItemKey, offset: Int, count: Int): Observable<MediaState>
}
