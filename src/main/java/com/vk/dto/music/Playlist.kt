/*
 * Models a playlist that is built either from the API's JSON or from a Serializer stream, and is
 * written back to that stream by serializeTo. The JSON constructor derives some fields instead of
 * copying them, and it leaves permissions and chartInfo null because the JSON gives no value for
 * them. The Serializer constructor and serializeTo move all thirty-four fields in one shared
 * order, which is the only contract between them. Identity is owner plus id: pid() joins the two,
 * and equals and hashCode compare nothing else.
 */
package com.vk.dto.music

import api.request2.JsonParser
import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * A playlist or album: its ids and kind, the playlists it copies or follows, texts, covers,
 * genres, artists, flags, tracks, the popup shown when it is restricted, how it is shown, what the
 * user may do with it, its chart place and its actions.
 */
class Playlist(
    val id: Int,
    val ownerId: UserId,
    val typeId: Int,
    val type: String,
    val original: PlaylistLink?,
    val followed: PlaylistLink?,
    val title: String,
    val description: String?,
    val descriptionForSharing: String?,
    val descriptionIsEmpty: Boolean,
    val followersCount: Int,
    val imageThumb: Thumb?,
    val genres: List<Genre>?,
    val artist: String,
    val photo: List<Thumb>?,
    val mainArtists: List<Artist>?,
    val featuredArtists: List<Artist>?,
    val isFavorite: Boolean,
    val isExplicit: Boolean?,
    val isMain: Boolean?,
    val isOfficial: Boolean?,
    val accessKey: String?,
    val tracks: List<MusicTrack>,
    val dynamicRestriction: MusicDynamicRestriction?,
    val meta: PlaylistMeta?,
    val permissions: PlaylistPermissions?,
    val hasIntroBlock: Boolean,
    val hasNewTracks: Boolean,
    val isAvailable: Boolean,
    val subtitle: String,
    val chartInfo: ChartInfo?,
    val isSponsored: Boolean,
    val trackCount: Int?,
    val actions: List<PlaylistAction>
) : Serializer.StreamParcelableAdapter() {

    /**
     * Playlist id: owner and id joined by an underscore, as other media are named.
     */
    fun pid(): String = "${ownerId.value}_$id"

    /**
     * The playlist this one was copied from, when it is a copy; its owner stands for this one.
     */
    val link: PlaylistLink?
        get() = original

    /**
     * Keys as the API names them, read the way PlaylistMapper reads the API answer: ALBUM gives
     * typeId 1 and CHAT 3, any other type 0; a missing album type gives "collection"; missing flags
     * are false, missing counts 0, and missing tracks and actions empty lists.
     */
    constructor(json: JSONObject) : this(
        id = json.optInt("id"),
        ownerId = UserId(json.optLong("owner_id")),
        typeId = when (json.optString("type")) {
            "album" -> 1
            "chat" -> 3
            else -> 0
        },
        type = json.optJSONObject("album")?.optString("type")?.takeIf { it.isNotEmpty() } ?: "collection",
        original = json.optJSONObject("original")?.let { PlaylistLink(it) },
        followed = json.optJSONObject("followed")?.let { PlaylistLink(it) },
        title = json.optString("title"),
        description = json.optString("description").takeIf { it.isNotEmpty() },
        descriptionForSharing = json.optString("description_for_sharing").takeIf { it.isNotEmpty() },
        descriptionIsEmpty = json.optBoolean("description_is_empty"),
        followersCount = json.optInt("followers"),
        imageThumb = json.optJSONObject("photo")?.let { Thumb.parser.parse(it) },
        genres = JsonParser.parseList(json, "genres", Genre.JSON_CREATOR),
        artist = listOf("main_artists", "artists").firstNotNullOfOrNull { key ->
            json.optJSONArray(key)?.optJSONObject(0)?.optString("name")
        } ?: "",
        photo = JsonParser.parseList(json, "thumbs", Thumb.parser),
        mainArtists = JsonParser.parseList(json, "main_artists", Artist.JSON_CREATOR),
        featuredArtists = JsonParser.parseList(json, "featured_artists", Artist.JSON_CREATOR),
        isFavorite = json.optBoolean("is_following"),
        isExplicit = json.optBoolean("is_explicit"),
        isMain = json.optBoolean("is_main"),
        isOfficial = json.optBoolean("is_official"),
        accessKey = json.optString("access_key").takeIf { it.isNotEmpty() },
        tracks = JsonParser.parseList(json, "audios") { MusicTrack(it) } ?: listOf(),
        dynamicRestriction = json.optJSONObject("restriction")?.let { MusicDynamicRestriction(it) },
        meta = json.optJSONObject("meta")?.let { PlaylistMeta(it) },
        permissions = null,
        hasIntroBlock = json.optBoolean("has_intro_block"),
        hasNewTracks = json.optBoolean("has_new_tracks"),
        isAvailable = !json.optBoolean("is_unavailable"),
        subtitle = json.optString("subtitle"),
        chartInfo = null,
        isSponsored = json.optBoolean("is_sponsored"),
        trackCount = if (json.has("count")) json.optInt("count") else null,
        actions = JsonParser.parseList(json, "actions") { PlaylistAction(it) } ?: listOf()
    )

    /**
     * Reads in the order serializeTo writes. Missing lists of tracks and actions read as empty.
     */
    constructor(s: Serializer) : this(
        id = s.readInt(),
        ownerId = s.readParcelable(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        typeId = s.readInt(),
        type = s.readString().orEmpty(),
        original = s.readStreamParcelable(PlaylistLink::class.java.classLoader),
        followed = s.readStreamParcelable(PlaylistLink::class.java.classLoader),
        title = s.readString().orEmpty(),
        description = s.readString(),
        descriptionForSharing = s.readString(),
        descriptionIsEmpty = s.readBoolean(),
        followersCount = s.readInt(),
        imageThumb = s.readStreamParcelable(Thumb::class.java.classLoader),
        genres = s.readList(Genre.CREATOR),
        artist = s.readString().orEmpty(),
        photo = s.readArrayList<Thumb>(Thumb::class.java.classLoader),
        mainArtists = s.readList(Artist.CREATOR),
        featuredArtists = s.readList(Artist.CREATOR),
        isFavorite = s.readBoolean(),
        isExplicit = s.readNullableBoolean(),
        isMain = s.readNullableBoolean(),
        isOfficial = s.readNullableBoolean(),
        accessKey = s.readString(),
        tracks = s.readList(MusicTrack.CREATOR) ?: listOf(),
        dynamicRestriction = s.readStreamParcelable(MusicDynamicRestriction::class.java.classLoader),
        meta = s.readStreamParcelable(PlaylistMeta::class.java.classLoader),
        permissions = s.readStreamParcelable(PlaylistPermissions::class.java.classLoader),
        hasIntroBlock = s.readBoolean(),
        hasNewTracks = s.readBoolean(),
        isAvailable = s.readBoolean(),
        subtitle = s.readString().orEmpty(),
        chartInfo = s.readStreamParcelable(ChartInfo::class.java.classLoader),
        isSponsored = s.readBoolean(),
        trackCount = s.readNullableInt(),
        actions = s.readList(PlaylistAction.CREATOR) ?: listOf()
    )

    /**
     * Each write here has a positional read in the Serializer constructor; adding, removing or
     * moving one line without the matching read shifts every later field, so the stream is misread
     * from that point on.
     */
    override fun serializeTo(s: Serializer) {
        s.writeInt(id)
        s.writeParcelable(ownerId)
        // typeId is stored as the already derived number, so a stream round trip keeps it without
        // looking at the type string again.
        s.writeInt(typeId)
        s.writeString(type)
        // original and followed may be null; writeStreamParcelable and readStreamParcelable pass
        // that null through the stream.
        s.writeStreamParcelable(original)
        s.writeStreamParcelable(followed)
        s.writeString(title)
        // description and descriptionForSharing stay null when the JSON had an empty or missing
        // text, and the reader keeps them nullable.
        s.writeString(description)
        s.writeString(descriptionForSharing)
        s.writeBoolean(descriptionIsEmpty)
        s.writeInt(followersCount)
        s.writeStreamParcelable(imageThumb)
        s.writeList(genres)
        // artist is never null here: the JSON constructor falls back to "" and the stream reader
        // uses orEmpty.
        s.writeString(artist)
        s.writeList(photo)
        s.writeList(mainArtists)
        s.writeList(featuredArtists)
        s.writeBoolean(isFavorite)
        // The nullable writer keeps null apart from false. The JSON constructor always gives a
        // plain Boolean, but a value read from the stream can be null.
        s.writeNullableBoolean(isExplicit)
        s.writeNullableBoolean(isMain)
        s.writeNullableBoolean(isOfficial)
        s.writeString(accessKey)
        s.writeList(tracks)
        s.writeStreamParcelable(dynamicRestriction)
        s.writeStreamParcelable(meta)
        // A playlist built from JSON writes null here, so after a round trip it still has no
        // permissions.
        s.writeStreamParcelable(permissions)
        s.writeBoolean(hasIntroBlock)
        s.writeBoolean(hasNewTracks)
        // true means available, because the JSON constructor negated is_unavailable before storing
        // the value.
        s.writeBoolean(isAvailable)
        s.writeString(subtitle)
        // chartInfo is likewise null for a JSON-built playlist and comes back null from the
        // stream.
        s.writeStreamParcelable(chartInfo)
        s.writeBoolean(isSponsored)
        // trackCount is null when the JSON had no "count". Writing it as nullable keeps that null
        // apart from a real count of 0 when the stream is read back.
        s.writeNullableInt(trackCount)
        // actions is never null: both constructors fall back to an empty list, so the reader
        // always gets a list back.
        s.writeList(actions)
    }

    /**
     * A playlist is the same playlist when owner and id match.
     */
    override fun equals(other: Any?): Boolean {
        // Only owner and id decide equality, so two copies of one playlist with different tracks,
        // titles or flags compare equal.
        if (this === other) return true
        if (other !is Playlist) return false
        return id == other.id && ownerId == other.ownerId
    }

    /**
     * Uses the same two fields that equals uses. For example, id 7 with owner UserId(5) hashes to
     * 31 * 7 + 5 = 222.
     */
    override fun hashCode(): Int = 31 * id + ownerId.hashCode()

    /**
     * Only id, owner and title are printed, not the tracks.
     */
    override fun toString(): String = "Playlist(id=$id, ownerId=$ownerId, title=$title)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<Playlist> {
            // Delegates to the Serializer constructor, which holds the read order.
            override fun createFromSerializer(s: Serializer): Playlist = Playlist(s)

            override fun newArray(size: Int): Array<Playlist?> = arrayOfNulls(size)
        }
    }
}
