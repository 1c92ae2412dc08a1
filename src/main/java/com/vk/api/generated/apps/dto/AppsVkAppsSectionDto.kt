/*
 * Holds one apps section, which Gson fills from the JSON keys named in the annotations, and copies
 * it through an Android Parcel. writeToParcel writes the fields in a fixed order, and the CREATOR
 * reads them back in that same order, so any added or reordered field must change on both sides.
 * The view type is optional and is written after a 1/0 presence flag.
 */
package com.vk.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class AppsVkAppsSectionDto(
    @field:SerializedName("count")
    val count: Int,
    @field:SerializedName("id")
    val id: String,
    @field:SerializedName("items")
    val items: List<AppsAppDto>,
    @field:SerializedName("title")
    val title: String,
    @field:SerializedName("view_type")
    val viewType: AppsVkAppsSectionViewTypeDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order is count, id, item length plus items, title, then the view type flag. For example,
     * two items and no view type give an int, a string, the int 2, two parcelables, a string and
     * the int 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeString(id)
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags)  }
        dest.writeString(title)
        if (viewType != null) {
            dest.writeInt(1)
            viewType.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsVkAppsSectionDto> = object : Parcelable.Creator<AppsVkAppsSectionDto> {
            override fun createFromParcel(source: Parcel): AppsVkAppsSectionDto = AppsVkAppsSectionDto(
                count = source.readInt(),
                id = source.readString()!!,
                items = buildList {
                    repeat(source.readInt()) {
                        add(source.readParcelable(AppsVkAppsSectionDto::class.java.classLoader)!!)
                    }
                },
                title = source.readString()!!,
                viewType = if (source.readInt() != 0) {
                    AppsVkAppsSectionViewTypeDto.CREATOR.createFromParcel(source)
                } else {
                    null
                },
            )

            override fun newArray(size: Int): Array<AppsVkAppsSectionDto?> = arrayOfNulls(size)
        }
    }
}
