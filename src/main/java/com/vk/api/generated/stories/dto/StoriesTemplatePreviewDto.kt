/*
 * Carries a list of images, parsed by Gson from the "sizes" key, and moves it through Android
 * Parcels. writeToParcel writes the list length and then each image in order. The CREATOR reads
 * them back in that same order, so both sides must change together.
 */
package com.vk.api.generated.stories.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto

data class StoriesTemplatePreviewDto(
    @SerializedName("sizes")
    val sizes: List<BaseImageDto>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many items follow; an empty list writes
        // only 0.
        dest.writeInt(sizes.size)
        sizes.forEach { dest.writeParcelable(it, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesTemplatePreviewDto> = object :
            Parcelable.Creator<StoriesTemplatePreviewDto> {
            override fun createFromParcel(parcel: Parcel): StoriesTemplatePreviewDto =
                StoriesTemplatePreviewDto(
                    sizes = buildList {
                        repeat(parcel.readInt()) {
                            // The !! throws if the parcel gives back null at this position,
                            // because the list type allows no null entries.
                            add(parcel.readParcelable(StoriesTemplatePreviewDto::class.java.classLoader)!!)
                        }
                    },
                )

            override fun newArray(size: Int): Array<StoriesTemplatePreviewDto?> = arrayOfNulls(size)
        }
    }
}
