/*
 * Carries the texts of an onboarding screen together with a list of TvInterest items, and writes
 * them to a Parcel by hand. The four strings go first, then the list size, then each interest
 * inline through its own writeToParcel. The creator reads everything back in that same order, so
 * adding or reordering a field means changing both methods together.
 */
package com.vk.tv.domain.model.onboard

import android.os.Parcel
import android.os.Parcelable

data class TvOnboard(
    val title: String = "",
    val subtitle: String = "",
    val submitTitle: String = "",
    val blockId: String = "",
    val interests: List<TvInterest> = listOf(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeString(title)
        writeString(subtitle)
        writeString(submitTitle)
        writeString(blockId)

        // The count goes first so the reader knows how many inline interests follow. An empty list
        // writes 0 and reads back as an empty list.
        writeInt(interests.size)
        interests.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TvOnboard> {

        override fun createFromParcel(parcel: Parcel): TvOnboard {
            return TvOnboard(
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                submitTitle = parcel.readString()!!,
                blockId = parcel.readString()!!,
                interests = parcel.readInt().let { size ->
                    mutableListOf<TvInterest>().apply {
                        for (i in 0 until size) {
                            add(TvInterest.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(
            size: Int
        ) = kotlin.arrayOfNulls<TvOnboard?>(size)
    }
}
