/*
 * Carries the optional list of images returned after saving an owner cover photo. Parcelable
 * support stores the list behind a presence flag so that null survives a round trip.
 */
package com.vk.api.generated.photos.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import java.util.ArrayList

data class PhotosSaveOwnerCoverPhotoResponseDto(
    @SerializedName("images")
    val images: List<BaseImageDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout is a flag, then a count, then each image written with writeParcelable. An
        // empty list writes 1, 0 and stays distinct from null, which writes only 0.
        if (images != null) {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach { dest.writeParcelable(it, flags) }
        } else {
            dest.writeInt(0)
        }
    }

    class OwnerCoverPhotoResponseCreator : Parcelable.Creator<PhotosSaveOwnerCoverPhotoResponseDto> {
        override fun createFromParcel(source: Parcel): PhotosSaveOwnerCoverPhotoResponseDto {
            return PhotosSaveOwnerCoverPhotoResponseDto(
                images = if (source.readInt() != 0) {
                    val listSize = source.readInt()
                    val list = ArrayList<BaseImageDto>(listSize)
                    repeat(listSize) { list += source.readParcelable<BaseImageDto>(PhotosSaveOwnerCoverPhotoResponseDto::class.java.classLoader)!! }
                    list
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<out PhotosSaveOwnerCoverPhotoResponseDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosSaveOwnerCoverPhotoResponseDto> = OwnerCoverPhotoResponseCreator()
    }
}
