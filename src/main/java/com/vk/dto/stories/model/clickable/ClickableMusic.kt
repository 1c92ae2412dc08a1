/*
 * Represents a music sticker on a story: a clickable area with an id, touch points and optional
 * bounds, plus the track, an optional playback restriction and a start offset. Instances come
 * either from API JSON through parse or from a Serializer stream through CREATOR, which calls the
 * Serializer constructor. serializeTo writes the same six fields in the order that constructor
 * reads them back. The sticker type is fixed to MUSIC and is not written to the stream.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.dto.music.MusicDynamicRestriction
import com.vk.dto.music.MusicTrack
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

class ClickableMusic(
    id: Int,
    points: List<WebClickablePoint>,
    bounds: LongRange?,
    @JvmField val track: MusicTrack?,
    @JvmField val restriction: MusicDynamicRestriction?,
    @JvmField val startTime: Int
) : ClickableSticker(id, points, bounds) {
    /**
     * Fields are read in exactly the order writeToStream writes them, so any change must be made
     * on both sides. A missing point list becomes empty and a missing track stays null.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readArrayList<WebClickablePoint>(WebClickablePoint::class.java.classLoader) ?: mutableListOf(),
        s.readBounds(),
        s.readStreamParcelable<MusicTrack>(MusicTrack::class.java.classLoader),
        s.readStreamParcelable<MusicDynamicRestriction>(MusicDynamicRestriction::class.java.classLoader),
        s.readInt()
    )

    /**
     * Every instance has the same value, so it is rebuilt on each construction rather than stored
     * in the stream.
     */
    @JvmField
    val stickerType = WebStickerType.MUSIC

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeStreamParcelable(track)
            writeStreamParcelable(restriction)
            writeInt(startTime)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableMusic> = object : Serializer.Creator<ClickableMusic> {
            override fun createFromSerializer(s: Serializer): ClickableMusic = ClickableMusic(s)

            override fun newArray(size: Int): Array<ClickableMusic?> = arrayOfNulls(size)
        }

        /**
         * Returns null when any JSONException is thrown, for example when the "audio" object is
         * missing, because getJSONObject throws on an absent key; a missing "audio_restrictions"
         * only leaves restriction null.
         */
        fun parse(json: JSONObject): ClickableMusic? {
            try {
                val id: Int = parseId(json)
                val track = MusicTrack(json.getJSONObject("audio"))
                val restriction = json.optJSONObject("audio_restrictions")?.let { MusicDynamicRestriction(it) }
                val points = parsePoints(json)
                // optInt yields 0 when "audio_start_time" is absent, so the start time defaults to
                // 0.
                val startTime = json.optInt("audio_start_time")
                val bounds = parseBounds(json)
                return ClickableMusic(id, points, bounds, track, restriction, startTime)
            } catch (ignored: JSONException) {
            }
            return null
        }
    }
}
