/*
 * Describes a newsfeed topic the user can select: its id, name, selection and visibility flags,
 * and a list of images, read by Gson from the annotated keys. As a Parcelable, it writes the
 * fields in a fixed order, and createFromParcel reads them back in that same order.
 */
package com.vk.api.generated.newsfeed.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.base.dto.BaseImageDto

/**
 * @param id - Topic ID
 * @param name - Topic name
 * @param isSelected - Whether the topic is selected
 * @param isVisible - Whether the topic is visible
 * @param image - Topic image
 */
data class NewsfeedUserTopicDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    private val name: String,
    @SerializedName("is_selected")
    private val isSelected: Boolean,
    @SerializedName("is_visible")
    private val isVisible: Boolean,
    @SerializedName("image")
    private val image: List<BaseImageDto>
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Each Boolean is stored as the int 1 or 0. The image list is written as its size followed by
     * each element, so an empty list writes only a 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(id)
dest.writeString(name)
dest.writeInt(if (isSelected) 1 else 0)
dest.writeInt(if (isVisible) 1 else 0)
dest.writeInt(image.size)
image.forEach { dest.writeParcelable(it, flags) } }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsfeedUserTopicDto> = object : Parcelable.Creator<NewsfeedUserTopicDto> {
            override fun createFromParcel(parcel: Parcel) = NewsfeedUserTopicDto(
                id = parcel.readInt(),
                name = parcel.readString()!!,
                isSelected = parcel.readInt() != 0,
                isVisible = parcel.readInt() != 0,
                image = mutableListOf<BaseImageDto>().apply {
                    // The count is read first, and then that many images are read. A null element
                    // fails the !! check.
                    repeat(parcel.readInt()) { add(parcel.readParcelable(NewsfeedUserTopicDto::class.java.classLoader)!!) }
                }
            )
            override fun newArray(size: Int): Array<NewsfeedUserTopicDto?> = arrayOfNulls(size)
        }
    }
}
