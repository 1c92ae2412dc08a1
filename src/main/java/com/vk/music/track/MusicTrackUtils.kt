/*
 * Returns the first listed artist's name, else artist or empty.
 */
package com.vk.music.track

import com.vk.dto.music.MusicTrack

fun MusicTrack.getArtistName(): String {
    artists?.firstOrNull()?.name?.let {
        return it
    }
    return artist.orEmpty()
}
