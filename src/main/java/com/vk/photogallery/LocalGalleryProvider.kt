package com.vk.photogallery

import com.vk.photogallery.dto.ItemKey
import com.vk.photogallery.dto.MediaState
import io.reactivex.rxjava3.core.Observable

/**
 * Gallery of the device's own media, which also reports when that media changes.
 */
interface LocalGalleryProvider : GalleryProvider {

    /** Each change of the device's media, as the new media of every album. */
    fun observeLocalGalleryContentChange(): Observable<Map<LocalAlbum, MediaState>>

    /** An album of the device's media. */
    class LocalAlbum(label: String, position: Int) : ItemKey(label, position)
}
