/*
 * Holds a caption and a list of profile images, passed as an Android Parcelable. writeToParcel
 * writes the description and then the typed list, and the parcel constructor reads them back in
 * that order through ImageList.CREATOR.
 */
package com.vk.im.engine.models.attaches.miniapp

import android.os.Parcel
import android.os.Parcelable

import com.vk.dto.common.im.ImageList

data class UserStack(
    val description: String,
    val profiles: List<ImageList>
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(ImageList.CREATOR)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeTypedList(profiles)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserStack> {

            override fun newArray(size: Int) = arrayOfNulls<UserStack>(size)

            override fun createFromParcel(source: Parcel) = UserStack(source)
        }
    }
}
