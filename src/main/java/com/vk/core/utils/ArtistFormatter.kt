package com.vk.core.utils

import android.content.Context
import com.vk.dto.music.Artist

/** Artist lines of music videos: the main artists, then the featured ones. */
object ArtistFormatter {

    /** The names joined by ", "; null for no artists. */
    fun mainArtistsTitle(artists: List<Artist>?): String? =
        artists?.mapNotNull { it.name }?.takeIf { it.isNotEmpty() }?.joinToString(", ")

    fun featuredArtistsTitle(artists: List<Artist>?): String? = mainArtistsTitle(artists)

    /** "main feat. featured", cut to [maxLength] characters with an ellipsis when longer. */
    fun format(context: Context, main: String?, featured: String?, maxLength: Int): CharSequence {
        val text = listOfNotNull(main, featured?.let { "feat. $it" }).joinToString(" ")
        return if (maxLength > 0 && text.length > maxLength) text.take(maxLength - 1) + "\u2026" else text
    }
}
