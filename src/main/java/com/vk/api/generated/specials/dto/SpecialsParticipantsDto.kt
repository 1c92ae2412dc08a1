/*
 * Holds a list of participant Int ids together with total, count and optional text, and parcels
 * them in a fixed order. items is written as a size followed by each Int, and total and count
 * follow. text goes through writeString, which accepts null, so it needs no presence flag.
 */
package com.vk.api.generated.specials.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class SpecialsParticipantsDto(
    @SerializedName("items")
    val items: List<Int>,
    @SerializedName("total")
    val total: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("text")
    val text: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For example, items [5, 9] with total 10 and count 2 writes 2, 5, 9, 10, 2 and then text.
        writeInt(items.size)
        items.forEach {
            writeInt(it)
        }
        writeInt(total)
        writeInt(count)
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialsParticipantsDto> =
            object : Parcelable.Creator<SpecialsParticipantsDto> {
                override fun createFromParcel(parcel: Parcel): SpecialsParticipantsDto =
                    with(parcel) {
                        SpecialsParticipantsDto(
                            items = run {
                                // The size read here is the first Int the writer wrote, and a size
                                // of 0 yields an empty list.
                                val size = readInt()
                                val list = ArrayList<Int>(size)
                                repeat(size) {
                                    list.add(readInt())
                                }
                                list
                            },
                            total = readInt(),
                            count = readInt(),
                            text = readString()
                        )
                    }

                override fun newArray(size: Int): Array<SpecialsParticipantsDto?> =
                    arrayOfNulls(size)
            }
    }
}
