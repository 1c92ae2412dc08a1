/*
 * Adds music details to a video: release date, explicit flag, genres, and main and featured
 * artists. The JSON constructor reads them from the API keys after the base video fields. The
 * Serializer constructor and serializeTo handle the music fields after the base fields in one
 * fixed order, so each reads what the other writes.
 */
package com.vk.dto.common

import api.request2.JsonParser
import com.vk.core.serialize.Serializer
import com.vk.dto.music.Artist
import com.vk.dto.music.Genre
import org.json.JSONObject

/** A music video (API type "music_video"): a video with what a video holds. */
open class MusicVideoFile : VideoFile {

    /** Unix seconds; 0 when unknown. */
    @JvmField var releaseDate: Long = 0
    /**
     * Read from is_explicit; false when the key is missing.
     */
    @JvmField var explicit: Boolean = false
    @JvmField var genres: List<Genre>? = null
    @JvmField var artists: List<Artist>? = null
    @JvmField var featArtists: List<Artist>? = null

    constructor() : super()

    constructor(json: JSONObject) : super(json) {
        releaseDate = json.optLong("release_date")
        explicit = json.optBoolean("is_explicit")
        genres = JsonParser.parseList(json, "genres", Genre.JSON_CREATOR)
        // Main artists come from main_artists and featured ones from featured_artists, both
        // through the same artist parser.
        artists = JsonParser.parseList(json, "main_artists", Artist.JSON_CREATOR)
        featArtists = JsonParser.parseList(json, "featured_artists", Artist.JSON_CREATOR)
    }

    /** Reads the video's fields, then the music fields in the order serializeTo writes them. */
    constructor(s: Serializer) : super(s) {
        releaseDate = s.readLong()
        explicit = s.readBoolean()
        genres = s.readList(Genre.CREATOR)
        artists = s.readList(Artist.CREATOR)
        featArtists = s.readList(Artist.CREATOR)
    }

    override fun serializeTo(s: Serializer) {
        // Base fields go first because the Serializer constructor calls super(s) before it reads
        // the music fields. A new field must be added at the same position here and there.
        super.serializeTo(s)
        s.writeLong(releaseDate)
        s.writeBoolean(explicit)
        s.writeList(genres)
        s.writeList(artists)
        s.writeList(featArtists)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MusicVideoFile> {
            override fun createFromSerializer(s: Serializer): MusicVideoFile = MusicVideoFile(s)

            override fun newArray(size: Int): Array<MusicVideoFile?> = arrayOfNulls(size)
        }
    }
}
