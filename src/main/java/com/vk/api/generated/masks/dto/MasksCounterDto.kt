/*
 * Pairs an id with an optional clips count and writes it to a Parcel as the id, then a 0/1 flag,
 * then the count only when the flag is 1.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class MasksCounterDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("clips_count")
    private val clipsCount: Int? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        if (clipsCount == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(clipsCount)
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasksCounterDto> {
            // Arguments are evaluated left to right, so the id is read before the flag; for id 7
            // with count 3 the parcel holds 7, 1, 3.
            override fun createFromParcel(p: Parcel): MasksCounterDto = MasksCounterDto(p.readInt(), if (p.readInt() == 0) null else p.readInt())
            override fun newArray(size: Int): Array<MasksCounterDto?> = arrayOfNulls(size)
        }
    }
}
