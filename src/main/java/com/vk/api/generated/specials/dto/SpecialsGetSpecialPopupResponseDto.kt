/*
 * Carries a required popup together with optional lists of users and groups, and parcels all
 * three. The popup is written first through its own writeToParcel. Profiles and then groups
 * follow, each as a presence flag, a size and elements written with writeParcelable. The creator
 * reads in this same order. Both lists share one layout, so the reads must stay in writer order or
 * the data would be read into the wrong fields.
 */
package com.vk.api.generated.specials.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import com.vk.api.generated.groups.dto.GroupsGroupDto
import com.vk.api.generated.users.dto.UsersUserDto
import java.util.ArrayList

data class SpecialsGetSpecialPopupResponseDto(
    @SerializedName("popup")
    val popup: SpecialsPopupDto,
    @SerializedName("profiles")
    val profiles: List<UsersUserDto>? = null,
    @SerializedName("groups")
    val groups: List<GroupsGroupDto>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Because popup is non-null it gets no presence flag, and since no class name is written
        // the reader must call SpecialsPopupDto.CREATOR directly.
        popup.writeToParcel(this, flags)
        // Nullable lists are prefixed with a 0/1 presence flag
        if (profiles == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(profiles.size)
            profiles.forEach {
                // writeParcelable stores the class name, so the reader resolves UsersUserDto with
                // readParcelable and this class's class loader.
                writeParcelable(it, flags)
            }
        }
        if (groups == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(groups.size)
            groups.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpecialsGetSpecialPopupResponseDto> =
            object : Parcelable.Creator<SpecialsGetSpecialPopupResponseDto> {
                override fun createFromParcel(parcel: Parcel): SpecialsGetSpecialPopupResponseDto =
                    with(parcel) {
                        SpecialsGetSpecialPopupResponseDto(
                            popup = SpecialsPopupDto.CREATOR.createFromParcel(this),
                            profiles = if (readInt() == 0) null else run {
                                val size = readInt()
                                val list = ArrayList<UsersUserDto>(size)
                                repeat(size) {
                                    // The `!!` depends on the writer having stored only non-null
                                    // users, because readParcelable returns null for a null entry.
                                    list.add(readParcelable<UsersUserDto>(SpecialsGetSpecialPopupResponseDto::class.java.classLoader)!!)
                                }
                                list
                            },
                            groups = if (readInt() == 0) null else run {
                                val size = readInt()
                                val list = ArrayList<GroupsGroupDto>(size)
                                repeat(size) {
                                    // Groups are read the same way as profiles: the flag is
                                    // checked first, and a size is read only when the flag is not
                                    // 0.
                                    list.add(readParcelable<GroupsGroupDto>(SpecialsGetSpecialPopupResponseDto::class.java.classLoader)!!)
                                }
                                list
                            }
                        )
                    }

                // Parcelable.Creator requires newArray, and it returns an array of nulls of the
                // given length.
                override fun newArray(size: Int): Array<SpecialsGetSpecialPopupResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
