/*
 * Holds one playlist as received from the API and moves it between Android components through a
 * Parcel. Gson fills the fields from JSON by their @SerializedName keys. writeToParcel and
 * CREATOR.createFromParcel must agree field for field, because a Parcel stores only a sequence of
 * tagged values and no field names. The nested TypeDto enum and the shown nested classes are
 * Parcelable, so writeValue hands each of them to its own writeToParcel, and readValue rebuilds it
 * through the CREATOR it looks up by class name.
 */
package com.vk.api.generated.audio.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.dto.common.id.UserId
import com.vk.api.generated.media.dto.MediaPopupDto

/**
 * A playlist or album: ids, type, links to the playlists it copies or follows, texts, covers,
 * genres, artists, flags, tracks, the popup shown when it is restricted, how it is shown, what the
 * user may do with it, its chart place and its actions.
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class AudioPlaylistDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("type")
    val type: TypeDto? = null,
    @SerializedName("original")
    val original: AudioPlaylistOriginalFollowedDto? = null,
    @SerializedName("followed")
    val followed: AudioPlaylistOriginalFollowedDto? = null,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("description_for_sharing")
    val descriptionForSharing: String? = null,
    @SerializedName("description_is_empty")
    val descriptionIsEmpty: Boolean? = null,
    @SerializedName("followers")
    val followers: Int? = null,
    @SerializedName("photo")
    val photo: AudioPhotoDto? = null,
    @SerializedName("genres")
    val genres: List<AudioGenreDto>? = null,
    @SerializedName("thumbs")
    val thumbs: List<AudioPhotoDto>? = null,
    @SerializedName("main_artists")
    val mainArtists: List<AudioArtistDto>? = null,
    @SerializedName("featured_artists")
    val featuredArtists: List<AudioArtistDto>? = null,
    @SerializedName("artists")
    val artists: List<AudioArtistDto>? = null,
    @SerializedName("is_following")
    val isFollowing: Boolean? = null,
    @SerializedName("is_explicit")
    val isExplicit: Boolean? = null,
    @SerializedName("is_main")
    val isMain: Boolean? = null,
    @SerializedName("is_official")
    val isOfficial: Boolean? = null,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("audios")
    val audios: List<AudioAudioDto>? = null,
    @SerializedName("restriction")
    val restriction: MediaPopupDto? = null,
    @SerializedName("meta")
    val meta: AudioPlaylistMetaDto? = null,
    @SerializedName("permissions")
    val permissions: AudioPlaylistPermissionsDto? = null,
    @SerializedName("has_intro_block")
    val hasIntroBlock: Boolean? = null,
    @SerializedName("has_new_tracks")
    val hasNewTracks: Boolean? = null,
    @SerializedName("is_unavailable")
    val isUnavailable: Boolean? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("chart_info")
    val chartInfo: AudioChartInfoDto? = null,
    @SerializedName("is_sponsored")
    val isSponsored: Boolean? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("actions")
    val actions: List<AudioPlaylistActionDto>? = null,
    @SerializedName("album")
    val album: AudioPlaylistAlbumItemDto? = null
) : Parcelable {

    // Returns 0, so the parcel is not marked as holding file descriptors.
    override fun describeContents(): Int = 0

    // Each writeValue puts a type tag before the value, and a null is stored as a tag alone. This
    // order is the contract with createFromParcel: adding, removing or moving a field needs the
    // same change in both places, at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        // TypeDto is Parcelable, so it goes through TypeDto.writeToParcel and travels as its
        // constant name, e.g. UGC, not its value "ugc".
        parcel.writeValue(type)
        // original and followed have the same type, so only their order tells them apart on the
        // read side. Swapping these two lines would still run without a cast error, but the two
        // links would silently trade places.
        parcel.writeValue(original)
        parcel.writeValue(followed)
        // title is non-nullable and is read back with "as String", so a null here would make
        // createFromParcel throw.
        parcel.writeValue(title)
        parcel.writeValue(description)
        parcel.writeValue(descriptionForSharing)
        parcel.writeValue(descriptionIsEmpty)
        // followers is an Int?, and a null comes back as null rather than 0.
        parcel.writeValue(followers)
        parcel.writeValue(photo)
        // A list is written element by element. On reading, the cast to List<AudioGenreDto>?
        // checks only that the value is a List, so an element of the wrong type fails only later,
        // where it is used.
        parcel.writeValue(genres)
        parcel.writeValue(thumbs)
        // mainArtists, featuredArtists and artists share one type, so, as with original and
        // followed, reordering these lines would silently mix them up.
        parcel.writeValue(mainArtists)
        parcel.writeValue(featuredArtists)
        parcel.writeValue(artists)
        // Boolean? flags keep all three states, true, false and null, across the parcel.
        parcel.writeValue(isFollowing)
        parcel.writeValue(isExplicit)
        parcel.writeValue(isMain)
        parcel.writeValue(isOfficial)
        parcel.writeValue(accessKey)
        parcel.writeValue(audios)
        parcel.writeValue(restriction)
        parcel.writeValue(meta)
        parcel.writeValue(permissions)
        parcel.writeValue(hasIntroBlock)
        parcel.writeValue(hasNewTracks)
        parcel.writeValue(isUnavailable)
        parcel.writeValue(subtitle)
        parcel.writeValue(chartInfo)
        parcel.writeValue(isSponsored)
        parcel.writeValue(count)
        parcel.writeValue(actions)
        // album is written last. A field added to the constructor has to be appended here and at
        // the end of the createFromParcel argument list, or later values shift.
        parcel.writeValue(album)
    }

    /**
     * Kind of playlist; sent by value.
     */
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("generated")
        GENERATED("generated"),

        @SerializedName("ugc")
        UGC("ugc"),

        @SerializedName("album")
        ALBUM("album"),

        @SerializedName("chat")
        CHAT("chat");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes name rather than value, so renaming a constant changes how stored parcels
            // read back.
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                // readString()!! throws on a missing string, and valueOf throws
                // IllegalArgumentException for a name that no current constant has.
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioPlaylistDto> = object : Parcelable.Creator<AudioPlaylistDto> {
            // Covers the generic List casts below, which Kotlin cannot check at runtime.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): AudioPlaylistDto {
                // readValue needs this loader to resolve the class names stored for nested
                // Parcelable values such as TypeDto and AudioPlaylistAlbumItemDto.
                val loader = AudioPlaylistDto::class.java.classLoader
                // The reads run in write order, and each cast must match what was written there.
                // For example, if writeToParcel wrote type before id, the first read would return
                // a TypeDto, and "as Int" would throw ClassCastException.
                return AudioPlaylistDto(
                    id = parcel.readValue(loader) as Int,
                    ownerId = parcel.readValue(loader) as UserId,
                    type = parcel.readValue(loader) as TypeDto?,
                    original = parcel.readValue(loader) as AudioPlaylistOriginalFollowedDto?,
                    followed = parcel.readValue(loader) as AudioPlaylistOriginalFollowedDto?,
                    title = parcel.readValue(loader) as String,
                    description = parcel.readValue(loader) as String?,
                    descriptionForSharing = parcel.readValue(loader) as String?,
                    descriptionIsEmpty = parcel.readValue(loader) as Boolean?,
                    followers = parcel.readValue(loader) as Int?,
                    photo = parcel.readValue(loader) as AudioPhotoDto?,
                    genres = parcel.readValue(loader) as List<AudioGenreDto>?,
                    thumbs = parcel.readValue(loader) as List<AudioPhotoDto>?,
                    mainArtists = parcel.readValue(loader) as List<AudioArtistDto>?,
                    featuredArtists = parcel.readValue(loader) as List<AudioArtistDto>?,
                    artists = parcel.readValue(loader) as List<AudioArtistDto>?,
                    isFollowing = parcel.readValue(loader) as Boolean?,
                    isExplicit = parcel.readValue(loader) as Boolean?,
                    isMain = parcel.readValue(loader) as Boolean?,
                    isOfficial = parcel.readValue(loader) as Boolean?,
                    accessKey = parcel.readValue(loader) as String?,
                    audios = parcel.readValue(loader) as List<AudioAudioDto>?,
                    restriction = parcel.readValue(loader) as MediaPopupDto?,
                    meta = parcel.readValue(loader) as AudioPlaylistMetaDto?,
                    permissions = parcel.readValue(loader) as AudioPlaylistPermissionsDto?,
                    hasIntroBlock = parcel.readValue(loader) as Boolean?,
                    hasNewTracks = parcel.readValue(loader) as Boolean?,
                    isUnavailable = parcel.readValue(loader) as Boolean?,
                    subtitle = parcel.readValue(loader) as String?,
                    chartInfo = parcel.readValue(loader) as AudioChartInfoDto?,
                    isSponsored = parcel.readValue(loader) as Boolean?,
                    count = parcel.readValue(loader) as Int?,
                    actions = parcel.readValue(loader) as List<AudioPlaylistActionDto>?,
                    album = parcel.readValue(loader) as AudioPlaylistAlbumItemDto?
                )
            }

            // Returns an all-null array of the requested size, as the Parcelable.Creator contract
            // expects.
            override fun newArray(size: Int): Array<AudioPlaylistDto?> = arrayOfNulls(size)
        }
    }
}
