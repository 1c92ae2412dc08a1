package com.vk.api.generated.video.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.audio.dto.AudioArtistDto
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLikesDto
import com.vk.api.generated.base.dto.BasePropertyExistsDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.dto.common.id.UserId

/**
 * A video with the optional fields a request asked for.
 *
 * @param id - Video ID
 * @param ownerId - Video owner ID
 * @param type - Video type
 * @param title - Video title
 * @param description - Video description
 * @param duration - Video duration in seconds
 * @param date - Date when video has been uploaded in Unixtime
 * @param endDate - Date when the live stream ended in Unixtime
 * @param releaseDate - Date when the video was released in Unixtime
 * @param views - Number of views
 * @param spectators - Number of spectators of the stream
 * @param liveStatus - Live stream status
 * @param likes - Likes of the video
 * @param isDisliked - Information whether current user disliked the video
 * @param isFavorite - Information whether the video is in favorites
 * @param active - Information whether the video is active
 * @param trackCode - Track code
 * @param files - Playback files
 * @param trailer - Playback files of the trailer
 * @param firstFrame - First frame of the video in different sizes
 * @param images - Video preview image in different sizes
 * @param restriction - Restriction on playback
 * @param episodes - Episode marks
 * @param hasSubtitles - Information whether the video has subtitles
 * @param authorId - ID of the author, when it differs from the owner
 * @param artists - Artists of a music video
 * @param canSubscribe - Information whether current user can subscribe to the video's owner
 * @param link - Link of an external video
 * @param distributorId - ID of the video's distributor
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class VideoVideoFullDto(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("owner_id")
    val ownerId: UserId? = null,
    @SerializedName("type")
    val type: TypeDto? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("duration")
    val duration: Int? = null,
    @SerializedName("date")
    val date: Int? = null,
    @SerializedName("end_date")
    val endDate: Int? = null,
    @SerializedName("release_date")
    val releaseDate: Int? = null,
    @SerializedName("views")
    val views: Int? = null,
    @SerializedName("spectators")
    val spectators: Int? = null,
    @SerializedName("live_status")
    val liveStatus: VideoLiveStatusDto? = null,
    @SerializedName("likes")
    val likes: BaseLikesDto? = null,
    @SerializedName("is_disliked")
    val isDisliked: Boolean? = null,
    @SerializedName("is_favorite")
    val isFavorite: Boolean? = null,
    @SerializedName("active")
    val active: BaseBoolIntDto? = null,
    @SerializedName("track_code")
    val trackCode: String? = null,
    @SerializedName("files")
    val files: VideoVideoFilesDto? = null,
    @SerializedName("trailer")
    val trailer: VideoVideoFilesDto? = null,
    @SerializedName("first_frame")
    val firstFrame: List<VideoVideoImageDto>? = null,
    @SerializedName("image")
    val images: List<VideoVideoImageDto>? = null,
    @SerializedName("restriction")
    val restriction: MediaRestrictionDto? = null,
    @SerializedName("episodes")
    val episodes: List<VideoEpisodeDto>? = null,
    @SerializedName("has_subtitles")
    val hasSubtitles: BasePropertyExistsDto? = null,
    @SerializedName("author_id")
    val authorId: UserId? = null,
    @SerializedName("artists")
    val artists: List<AudioArtistDto>? = null,
    @SerializedName("can_subscribe")
    val canSubscribe: BaseBoolIntDto? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("distributor_id")
    val distributorId: UserId? = null
) : Parcelable {
    /**
     * Video type.
     */
    enum class TypeDto(val value: String) : Parcelable {
        @SerializedName("video")
        VIDEO("video"),

        @SerializedName("music_video")
        MUSIC_VIDEO("music_video"),

        @SerializedName("movie")
        MOVIE("movie"),

        @SerializedName("live")
        LIVE("live"),

        @SerializedName("short_video")
        SHORT_VIDEO("short_video"),

        @SerializedName("interactive")
        INTERACTIVE("interactive"),

        @SerializedName("video_message")
        VIDEO_MESSAGE("video_message"),

        @SerializedName("story")
        STORY("story");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TypeDto> = object : Parcelable.Creator<TypeDto> {
                override fun createFromParcel(parcel: Parcel): TypeDto = valueOf(parcel.readString()!!)

                override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        parcel.writeValue(type)
        parcel.writeValue(title)
        parcel.writeValue(description)
        parcel.writeValue(duration)
        parcel.writeValue(date)
        parcel.writeValue(endDate)
        parcel.writeValue(releaseDate)
        parcel.writeValue(views)
        parcel.writeValue(spectators)
        parcel.writeValue(liveStatus)
        parcel.writeValue(likes)
        parcel.writeValue(isDisliked)
        parcel.writeValue(isFavorite)
        parcel.writeValue(active)
        parcel.writeValue(trackCode)
        parcel.writeValue(files)
        parcel.writeValue(trailer)
        parcel.writeValue(firstFrame)
        parcel.writeValue(images)
        parcel.writeValue(restriction)
        parcel.writeValue(episodes)
        parcel.writeValue(hasSubtitles)
        parcel.writeValue(authorId)
        parcel.writeValue(artists)
        parcel.writeValue(canSubscribe)
        parcel.writeValue(link)
        parcel.writeValue(distributorId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoVideoFullDto> = object : Parcelable.Creator<VideoVideoFullDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): VideoVideoFullDto {
                val loader = VideoVideoFullDto::class.java.classLoader
                return VideoVideoFullDto(
                    id = parcel.readValue(loader) as Int?,
                    ownerId = parcel.readValue(loader) as UserId?,
                    type = parcel.readValue(loader) as TypeDto?,
                    title = parcel.readValue(loader) as String?,
                    description = parcel.readValue(loader) as String?,
                    duration = parcel.readValue(loader) as Int?,
                    date = parcel.readValue(loader) as Int?,
                    endDate = parcel.readValue(loader) as Int?,
                    releaseDate = parcel.readValue(loader) as Int?,
                    views = parcel.readValue(loader) as Int?,
                    spectators = parcel.readValue(loader) as Int?,
                    liveStatus = parcel.readValue(loader) as VideoLiveStatusDto?,
                    likes = parcel.readValue(loader) as BaseLikesDto?,
                    isDisliked = parcel.readValue(loader) as Boolean?,
                    isFavorite = parcel.readValue(loader) as Boolean?,
                    active = parcel.readValue(loader) as BaseBoolIntDto?,
                    trackCode = parcel.readValue(loader) as String?,
                    files = parcel.readValue(loader) as VideoVideoFilesDto?,
                    trailer = parcel.readValue(loader) as VideoVideoFilesDto?,
                    firstFrame = parcel.readValue(loader) as List<VideoVideoImageDto>?,
                    images = parcel.readValue(loader) as List<VideoVideoImageDto>?,
                    restriction = parcel.readValue(loader) as MediaRestrictionDto?,
                    episodes = parcel.readValue(loader) as List<VideoEpisodeDto>?,
                    hasSubtitles = parcel.readValue(loader) as BasePropertyExistsDto?,
                    authorId = parcel.readValue(loader) as UserId?,
                    artists = parcel.readValue(loader) as List<AudioArtistDto>?,
                    canSubscribe = parcel.readValue(loader) as BaseBoolIntDto?,
                    link = parcel.readValue(loader) as String?,
                    distributorId = parcel.readValue(loader) as UserId?
                )
            }

            override fun newArray(size: Int): Array<VideoVideoFullDto?> = arrayOfNulls(size)
        }
    }
}
