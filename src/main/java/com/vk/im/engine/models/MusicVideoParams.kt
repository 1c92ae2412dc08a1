/*
 * Holds music-video metadata, taken from a MusicVideoFile or read back from a Serializer stream,
 * and writes it out again field by field. The Serializer constructor reads fields in the order
 * that serializeTo writes them, so the two must change together or every later value shifts.
 * CREATOR is the entry point through which the Serializer framework rebuilds instances. Equality
 * and hashing cover all six fields, so instances with the same contents behave as the same map
 * key.
 */
package com.vk.im.engine.models

import com.vk.core.serialize.Serializer
import com.vk.dto.common.MusicVideoFile
import com.vk.dto.music.Artist
import com.vk.dto.music.Genre

/**
 * With no arguments given, an instance has a blank subtitle, release date 0, no explicit flag and
 * null lists.
 */
class MusicVideoParams(
    val subtitle: String? = "",
    val releaseDate: Long = 0,
    val explicit: Boolean = false,
    val genres: List<Genre>? = null,
    val artists: List<Artist>? = null,
    val featArtists: List<Artist>? = null,
) : Serializer.StreamParcelableAdapter() {

    constructor(file: MusicVideoFile) : this(
        subtitle = file.subtitle,
        releaseDate = file.releaseDate,
        explicit = file.explicit,
        genres = file.genres,
        artists = file.artists,
        featArtists = file.featArtists
    )

    constructor(parcel: Serializer) : this(
        subtitle = parcel.readString(),
        releaseDate = parcel.readLong(),
        explicit = parcel.readBoolean(),
        genres = parcel.readList(Genre::class.java.classLoader),
        artists = parcel.readList(Artist::class.java.classLoader),
        featArtists = parcel.readList(Artist::class.java.classLoader)
    )

    /**
     * Write order: subtitle, release date, explicit flag, genres, artists, featured artists.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(subtitle)
        s.writeLong(releaseDate)
        s.writeBoolean(explicit)
        s.writeList(genres)
        s.writeList(artists)
        s.writeList(featArtists)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MusicVideoParams) return false

        if (subtitle != other.subtitle) return false
        if (releaseDate != other.releaseDate) return false
        if (explicit != other.explicit) return false
        if (genres != other.genres) return false
        if (artists != other.artists) return false
        if (featArtists != other.featArtists) return false

        return true
    }

    override fun hashCode(): Int {
        // A null subtitle hashes to 0, which stays consistent with equals treating two null
        // subtitles as equal.
        var result = subtitle?.hashCode() ?: 0
        result = 31 * result + releaseDate.hashCode()
        result = 31 * result + (if (explicit) 1 else 0)
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + (artists?.hashCode() ?: 0)
        result = 31 * result + (featArtists?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MusicVideoParams(subtitle=$subtitle, releaseDate=$releaseDate, explicit=$explicit, genres=$genres, artists=$artists, featArtists=$featArtists)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MusicVideoParams> {
            override fun createFromSerializer(parcel: Serializer) = MusicVideoParams(parcel)

            // The array comes back filled with nulls for the framework to populate.
            override fun newArray(size: Int): Array<MusicVideoParams?> = arrayOfNulls(size)
        }
    }
}
