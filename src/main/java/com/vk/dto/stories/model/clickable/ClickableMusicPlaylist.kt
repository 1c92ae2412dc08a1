/*
 * Models a story sticker that links to a music playlist, holding the shared id, points and bounds
 * together with the playlist and an optional restriction. JSON input goes through parse, which
 * needs a "playlist" object, while stream input goes through CREATOR and the Serializer
 * constructor. serializeTo and that constructor must keep the same five-field order, and unlike
 * ClickableMusic there is no start time in the stream.
 */
package com.vk.dto.stories.model.clickable

import kotlin.ranges.LongRange
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.music.MusicDynamicRestriction
import com.vk.dto.music.Playlist
import com.vk.dto.music.PlaylistOwner
import com.vk.dto.user.UserProfile
import com.vk.superapp.api.dto.story.WebClickablePoint
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject
import app.dto.userid.abs

class ClickableMusicPlaylist(
    id: Int, points: List<WebClickablePoint>, bounds: LongRange?,
    @JvmField val playlist: Playlist?,
    @JvmField val restriction: MusicDynamicRestriction?
) : ClickableSticker(id, points, bounds) {
    /**
     * Reads in the same order writeToStream writes: id, points, bounds, playlist, restriction. A
     * missing playlist stays null.
     */
    constructor(s: Serializer) : this(
        s.readInt(), s.readArrayList<WebClickablePoint>(
            WebClickablePoint::class.java.classLoader
        ) ?: mutableListOf(),
        s.readBounds(), s.readStreamParcelable<Playlist>(
            Playlist::class.java.classLoader
        ),
        s.readStreamParcelable<MusicDynamicRestriction>(MusicDynamicRestriction::class.java.classLoader)
    )

    @JvmField
    val stickerType = WebStickerType.MUSIC_PLAYLIST

    /**
     * Writes only the five constructor fields; stickerType is a constant and is not stored.
     */
    override fun serializeTo(s: Serializer) {
        s.run {
            writeInt(id)
            writeList(points)
            writeBounds(bounds)
            writeStreamParcelable(playlist)
            writeStreamParcelable(restriction)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<ClickableMusicPlaylist> = object : Serializer.Creator<ClickableMusicPlaylist> {
            override fun createFromSerializer(s: Serializer): ClickableMusicPlaylist = ClickableMusicPlaylist(s)

            override fun newArray(size: Int): Array<ClickableMusicPlaylist?> = arrayOfNulls(size)
        }

        /**
         * Any JSONException, such as an absent "playlist" key reaching getJSONObject, makes this
         * return null instead of throwing.
         */
        fun parse(
            json: JSONObject,
            profiles: Map<UserId, UserProfile>?,
            groups: Map<UserId, Group?>?
        ): ClickableMusicPlaylist? {
            try {
                val id: Int = parseId(json)
                val playlist = Playlist(json.getJSONObject("playlist"))

                // The owner id prefers the original playlist's owner when there is one, and it is
                // taken as an absolute value, so an owner id of -42 is looked up as 42.
                val ownerId = playlist.original?.ownerId?.abs ?: playlist.ownerId.abs
                val ownerInfo = profiles?.get(ownerId)
                    ?.let { PlaylistOwner(it) }
                    ?: groups?.get(ownerId)
                        ?.let { PlaylistOwner(it) }
                // A missing "audio_restrictions" object leaves restriction null instead of failing
                // the parse.
                val restriction =
                    json.optJSONObject("audio_restrictions")?.let { MusicDynamicRestriction(it) }
                val points = parsePoints(json)
                val bounds = parseBounds(json)
                return ClickableMusicPlaylist(id, points, bounds, playlist, restriction)
            } catch (ignored: JSONException) {
            }
            return null
        }
    }
}
