package com.vk.api.generated.photos.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import com.vk.api.generated.base.dto.BaseBoolIntDto
import com.vk.api.generated.base.dto.BaseLikesDto
import com.vk.api.generated.base.dto.BaseObjectCountDto
import com.vk.api.generated.base.dto.BasePropertyExistsDto
import com.vk.api.generated.media.dto.MediaRestrictionDto
import com.vk.dto.common.id.UserId

/**
 * A photo.
 *
 * @param id - Photo ID
 * @param ownerId - Photo owner's ID
 * @param albumId - Album ID
 * @param date - Date when uploaded
 * @param sizes - Copies of the photo in different sizes
 * @param text - Photo caption
 * @param accessKey - Access key for the photo
 * @param userId - ID of the user who uploaded the photo
 * @param likes - Likes of the photo
 * @param reposts - Reposts of the photo
 * @param comments - Comments of the photo
 * @param tags - Tags of the photo
 * @param canComment - Information whether current user can comment the photo
 * @param canRepost - Information whether current user can repost the photo
 * @param height - Original photo height
 * @param lat - Latitude
 * @param long - Longitude
 * @param postId - Post ID
 * @param hidden - Information whether the photo is hidden
 * @param realOffset - Real position of the photo
 * @param canBeOwnerPhoto - Information whether the photo can be set as the owner's photo
 * @param origPhoto - Original size of the photo
 * @param restrictions - Restriction on the photo
 * @param hasTags - Information whether the photo has tags
 *
 * Parcels each field with writeValue, in the order declared; createFromParcel reads them back in
 * the same order, nulls included.
 */
data class PhotosPhotoDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("owner_id")
    val ownerId: UserId,
    @SerializedName("album_id")
    val albumId: Int,
    @SerializedName("date")
    val date: Int,
    @SerializedName("sizes")
    val sizes: List<PhotosPhotoSizesDto>? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("access_key")
    val accessKey: String? = null,
    @SerializedName("user_id")
    val userId: UserId? = null,
    @SerializedName("likes")
    val likes: BaseLikesDto? = null,
    @SerializedName("reposts")
    val reposts: BaseObjectCountDto? = null,
    @SerializedName("comments")
    val comments: BaseObjectCountDto? = null,
    @SerializedName("tags")
    val tags: BaseObjectCountDto? = null,
    @SerializedName("can_comment")
    val canComment: BaseBoolIntDto? = null,
    @SerializedName("can_repost")
    val canRepost: BaseBoolIntDto? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("lat")
    val lat: Float? = null,
    @SerializedName("long")
    val long: Float? = null,
    @SerializedName("post_id")
    val postId: Int? = null,
    @SerializedName("hidden")
    val hidden: BasePropertyExistsDto? = null,
    @SerializedName("real_offset")
    val realOffset: Int? = null,
    @SerializedName("can_be_owner_photo")
    val canBeOwnerPhoto: BaseBoolIntDto? = null,
    @SerializedName("orig_photo")
    val origPhoto: PhotosImageDto? = null,
    @SerializedName("restrictions")
    val restrictions: MediaRestrictionDto? = null,
    @SerializedName("has_tags")
    val hasTags: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(ownerId)
        parcel.writeValue(albumId)
        parcel.writeValue(date)
        parcel.writeValue(sizes)
        parcel.writeValue(text)
        parcel.writeValue(accessKey)
        parcel.writeValue(userId)
        parcel.writeValue(likes)
        parcel.writeValue(reposts)
        parcel.writeValue(comments)
        parcel.writeValue(tags)
        parcel.writeValue(canComment)
        parcel.writeValue(canRepost)
        parcel.writeValue(height)
        parcel.writeValue(lat)
        parcel.writeValue(long)
        parcel.writeValue(postId)
        parcel.writeValue(hidden)
        parcel.writeValue(realOffset)
        parcel.writeValue(canBeOwnerPhoto)
        parcel.writeValue(origPhoto)
        parcel.writeValue(restrictions)
        parcel.writeValue(hasTags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosPhotoDto> = object : Parcelable.Creator<PhotosPhotoDto> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PhotosPhotoDto {
                val loader = PhotosPhotoDto::class.java.classLoader
                return PhotosPhotoDto(
                    id = parcel.readValue(loader) as Int,
                    ownerId = parcel.readValue(loader) as UserId,
                    albumId = parcel.readValue(loader) as Int,
                    date = parcel.readValue(loader) as Int,
                    sizes = parcel.readValue(loader) as List<PhotosPhotoSizesDto>?,
                    text = parcel.readValue(loader) as String?,
                    accessKey = parcel.readValue(loader) as String?,
                    userId = parcel.readValue(loader) as UserId?,
                    likes = parcel.readValue(loader) as BaseLikesDto?,
                    reposts = parcel.readValue(loader) as BaseObjectCountDto?,
                    comments = parcel.readValue(loader) as BaseObjectCountDto?,
                    tags = parcel.readValue(loader) as BaseObjectCountDto?,
                    canComment = parcel.readValue(loader) as BaseBoolIntDto?,
                    canRepost = parcel.readValue(loader) as BaseBoolIntDto?,
                    height = parcel.readValue(loader) as Int?,
                    lat = parcel.readValue(loader) as Float?,
                    long = parcel.readValue(loader) as Float?,
                    postId = parcel.readValue(loader) as Int?,
                    hidden = parcel.readValue(loader) as BasePropertyExistsDto?,
                    realOffset = parcel.readValue(loader) as Int?,
                    canBeOwnerPhoto = parcel.readValue(loader) as BaseBoolIntDto?,
                    origPhoto = parcel.readValue(loader) as PhotosImageDto?,
                    restrictions = parcel.readValue(loader) as MediaRestrictionDto?,
                    hasTags = parcel.readValue(loader) as Boolean?
                )
            }

            override fun newArray(size: Int): Array<PhotosPhotoDto?> = arrayOfNulls(size)
        }
    }
}
