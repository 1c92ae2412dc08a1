/*
 * Wraps the optional list of easter eggs from the response so that it can be parcelled. A null
 * list is written as a single 0. A present list is written as 1, then its size, then each
 * SpecialsEasterEggDto's own fields inline, so null and empty stay distinct after a round trip.
 */
package com.vk.api.generated.specials.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class SpecialsGetEasterEggsResponseDto(
    @SerializedName("easter_eggs")
    val easterEggs: List<SpecialsEasterEggDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Nullable list is prefixed with a 0/1 presence flag
        if (easterEggs == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(easterEggs.size)
            easterEggs.forEach {
                // Elements go in without a class name through their own writeToParcel, which is
                // why the reader uses SpecialsEasterEggDto.CREATOR directly.
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialsGetEasterEggsResponseDto> =
            object : Parcelable.Creator<SpecialsGetEasterEggsResponseDto> {
                override fun createFromParcel(parcel: Parcel): SpecialsGetEasterEggsResponseDto =
                    with(parcel) {
                        SpecialsGetEasterEggsResponseDto(
                            easterEggs = if (readInt() == 0) null else run {
                                val size = readInt()
                                val list = ArrayList<SpecialsEasterEggDto>(size)
                                repeat(size) {
                                    list.add(SpecialsEasterEggDto.CREATOR.createFromParcel(this))
                                }
                                list
                            }
                        )
                    }

                override fun newArray(size: Int): Array<SpecialsGetEasterEggsResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
