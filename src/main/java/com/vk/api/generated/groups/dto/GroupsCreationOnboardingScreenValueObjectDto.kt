/*
 * Pairs a required current value with an optional maximum count, with JSON keys mapped through
 * Gson's @SerializedName, and copies both through Android Parcels as plain ints. The reader
 * expects the current value, then a presence int, then the maximum only when that flag is nonzero.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsCreationOnboardingScreenValueObjectDto(
    @SerializedName("current_value")
    private val currentValue: Int,

    @SerializedName("max_count")
    private val maxCount: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(currentValue)
        if (maxCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // For maxCount = 5 the parcel holds the current value, then 1, then 5. For null it
            // holds the current value, then 0, so a maximum of 0 is not confused with an absent
            // one.
            writeInt(maxCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsCreationOnboardingScreenValueObjectDto> {
        override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenValueObjectDto
                = GroupsCreationOnboardingScreenValueObjectDto(
            parcel.readInt(),
            parcel.readInt().let { IntAsBoolean ->
                if (IntAsBoolean == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            }
        )

        override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenValueObjectDto?>
                = arrayOfNulls(size)
    }
}
