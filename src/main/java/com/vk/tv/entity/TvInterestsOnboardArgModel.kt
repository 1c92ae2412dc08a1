/*
 * Describes an interests onboarding screen made of titles, a block id and a list of selectable
 * interests, all able to travel in a Parcel. The outer model writes its four strings, then the
 * list length, then each Interest inline through Interest.writeToParcel. The constructor reverses
 * this by reading the count and building that many Interests from the same Parcel.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable

data class TvInterestsOnboardArgModel(
    val title: String = "",
    val subtitle: String = "",
    val submitTitle: String = "",
    val blockId: String = "",
    val interests: List<Interest> = emptyList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        mutableListOf<Interest>().apply {
            // The count written by writeToParcel decides how many Interest records are read; an
            // empty list writes 0 and yields an empty mutable list.
            repeat(parcel.readInt()) {
                add(Interest(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(submitTitle)
        parcel.writeString(blockId)
        parcel.writeInt(interests.size)
        interests.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Interest(
        val id: String = "",
        val title: String = "",
        val isSelected: Boolean = false
    ) : Parcelable {
        /**
         * The id and title are asserted non-null, and any nonzero int read for the flag counts as
         * selected.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeInt(if (isSelected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Interest> {
            override fun createFromParcel(parcel: Parcel): Interest {
                return Interest(parcel)
            }

            override fun newArray(size: Int): Array<Interest?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<TvInterestsOnboardArgModel> {
        override fun createFromParcel(parcel: Parcel): TvInterestsOnboardArgModel {
            return TvInterestsOnboardArgModel(parcel)
        }

        override fun newArray(size: Int): Array<TvInterestsOnboardArgModel?> {
            return arrayOfNulls(size)
        }
    }
}
