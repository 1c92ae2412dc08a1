/*
 * Holds a catalog response with a required count and mask list plus optional profiles and groups,
 * and carries it across Android Parcels. The non-null count and items are written bare, while each
 * nullable list gets a presence flag before its size and elements. The nested creator reads in
 * exactly this order and is exposed as CREATOR for the framework.
 */
package com.vk.api.generated.masks.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupFullDto
import com.vk.api.generated.users.dto.UsersUserFullDto

public data class MasksGetVoipCatalogResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MasksMaskDto>,
    @SerializedName("profiles")
    val profiles: List<UsersUserFullDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupFullDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable lists are written as a presence flag, then their size and elements.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is stored separately from items.size, so the two values are kept as given and
        // may differ.
        dest.writeInt(count)
        // Items is non-null, so no presence flag is written and the reader takes the size straight
        // away.
        dest.writeInt(items.size)
        items.forEach { dest.writeParcelable(it, flags) }
        if (profiles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(profiles.size)
            profiles.forEach { dest.writeParcelable(it, flags) }
        }
        // Groups is the last field, so returning after its null flag ends the output.
        if (groups == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(groups.size)
        groups.forEach { dest.writeParcelable(it, flags) }
    }

    public class VoipCatalogResponseDtoCreator : Parcelable.Creator<MasksGetVoipCatalogResponseDto> {
        override fun createFromParcel(parcel: Parcel): MasksGetVoipCatalogResponseDto =
            MasksGetVoipCatalogResponseDto(
                count = parcel.readInt(),
                items = mutableListOf<MasksMaskDto>().apply {
                    // The size is read once before looping; a stored size of 3 reads exactly three
                    // mask entries, and a null entry fails the assertion.
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable<MasksMaskDto>(MasksGetVoipCatalogResponseDto::class.java.classLoader)!!)
                    }
                },
                profiles = when (parcel.readInt()) {
                    // A zero flag restores a null list, so a list that was empty on write comes
                    // back empty and not null.
                    0 -> null
                    else -> {
                        val listSize = parcel.readInt()
                        mutableListOf<UsersUserFullDto>().apply {
                            repeat(listSize) {
                                add(parcel.readParcelable<UsersUserFullDto>(MasksGetVoipCatalogResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
                groups = when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val listSize = parcel.readInt()
                        mutableListOf<GroupsGroupFullDto>().apply {
                            repeat(listSize) {
                                add(parcel.readParcelable<GroupsGroupFullDto>(MasksGetVoipCatalogResponseDto::class.java.classLoader)!!)
                            }
                        }
                    }
                },
            )

        /**
         * The framework uses this to allocate typed arrays; the slots start as null.
         */
        override fun newArray(size: Int): Array<MasksGetVoipCatalogResponseDto?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<MasksGetVoipCatalogResponseDto> = VoipCatalogResponseDtoCreator()
    }
}
