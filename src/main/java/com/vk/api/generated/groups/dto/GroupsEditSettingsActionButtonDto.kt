/*
 * Wraps an optional list of action button items under the JSON key action_buttons, mapped through
 * Gson's @SerializedName, and copies it through Android Parcels. The list is written as a presence
 * int, then its size, then each item through the item's own writeToParcel. createFromParcel reads
 * the same sequence and rebuilds the list in the same order.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsEditSettingsActionButtonDto(
    @SerializedName("action_buttons")
    private val actionButtons: List<GroupsEditSettingsActionButtonItemDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (actionButtons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(actionButtons.size)
            actionButtons.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<GroupsEditSettingsActionButtonDto> {
        override fun createFromParcel(parcel: Parcel): GroupsEditSettingsActionButtonDto =
            GroupsEditSettingsActionButtonDto(
                parcel.readInt().let { IntAsBoolean ->
                    if (IntAsBoolean == 0) {
                        null
                    } else {
                        // Any nonzero flag is treated as present. The next int is taken as the
                        // element count and drives the repeat loop, so it must match the number of
                        // items the writer emitted.
                        parcel.readInt().let { size ->
                            ArrayList<GroupsEditSettingsActionButtonItemDto>(size).apply {
                                repeat(size) {
                                    add(GroupsEditSettingsActionButtonItemDto.CREATOR.createFromParcel(parcel))
                                }
                            }
                        }
                    }
                }
            )

        override fun newArray(size: Int): Array<GroupsEditSettingsActionButtonDto?> =
            arrayOfNulls(size)
    }
}
