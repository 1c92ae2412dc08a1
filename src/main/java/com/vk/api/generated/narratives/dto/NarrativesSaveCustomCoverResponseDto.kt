/*
 * Carries the result of saving a custom cover: an optional photo and an optional list of cropped
 * image sizes, both defaulting to null. writeToParcel and ParcelCreator handle the two fields in
 * the same order, photo first, and the reader depends on that order.
 */
package com.vk.api.generated.narratives.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto
import com.vk.api.generated.photos.dto.PhotosPhotoDto

data class NarrativesSaveCustomCoverResponseDto(
    @SerializedName("photo")
    val photo: PhotosPhotoDto? = null,
    @SerializedName("cropped_sizes")
    val croppedSizes: List<BaseImageDto>? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The photo is written directly. writeParcelable records a marker for null, and
        // readParcelable turns that marker back into null, so no flag is needed.
        dest.writeParcelable(this.photo, flags)
        // The list uses a 0/1 flag so that null and empty stay distinct: null writes only 0, and
        // an empty list writes 1 then 0.
        if (this.croppedSizes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.croppedSizes.size)
            for (parcelableValue in this.croppedSizes) {
                dest.writeParcelable(parcelableValue, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NarrativesSaveCustomCoverResponseDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<NarrativesSaveCustomCoverResponseDto> {
        override fun createFromParcel(parcel: Parcel): NarrativesSaveCustomCoverResponseDto {
            // The type argument is nullable and there is no !!, so an absent photo comes back as
            // null.
            val photo = parcel.readParcelable<PhotosPhotoDto?>(NarrativesSaveCustomCoverResponseDto::class.java.classLoader)
            val croppedSizes = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<BaseImageDto>(size).apply {
                    repeat(size) {
                        // Elements inside a present list must be non-null, or the !! throws.
                        add(parcel.readParcelable(NarrativesSaveCustomCoverResponseDto::class.java.classLoader)!!)
                    }
                }
            }
            return NarrativesSaveCustomCoverResponseDto(photo = photo, croppedSizes = croppedSizes)
        }

        /**
         * Gives a null-filled array of the requested size for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<NarrativesSaveCustomCoverResponseDto?> = arrayOfNulls(size)
    }
}
