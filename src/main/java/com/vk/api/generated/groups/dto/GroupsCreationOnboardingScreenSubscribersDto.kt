/*
 * Describes a screen block with a title, a subtitle, a required value object and four optional
 * parts (button, modal, option list, tooltip), with JSON keys mapped through Gson's
 * @SerializedName, and copies it through Android Parcels. writeToParcel writes the strings, then
 * the value object, then each optional part in declaration order, each preceded by a 0/1 presence
 * int. createFromParcel reads in exactly that order and passes the results positionally to the
 * constructor. Adding, removing or reordering a field needs matching edits in both methods, or
 * every later read is shifted.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class GroupsCreationOnboardingScreenSubscribersDto(
    @SerializedName("title")
    private val title: String,

    @SerializedName("subtitle")
    private val subtitle: String,

    @SerializedName("value")
    private val `value`: GroupsCreationOnboardingScreenValueObjectDto,

    @SerializedName("button")
    private val button: GroupsCreationOnboardingScreenButtonDto? = null,

    @SerializedName("modal")
    private val modal: GroupsCreationOnboardingScreenModalDto? = null,

    @SerializedName("options")
    private val options: List<GroupsCreationOnboardingScreenOptionDto>? = null,

    @SerializedName("tooltip")
    private val tooltip: GroupsCreationOnboardingScreenTooltipDto? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(subtitle)
        // No flag precedes the value object because the constructor requires it. The reader calls
        // its CREATOR at this same position.
        value.writeToParcel(this, flags)
        if (button == null) {
            writeInt(0)
        } else {
            writeInt(1)
            button.writeToParcel(this, flags)
        }
        if (modal == null) {
            writeInt(0)
        } else {
            writeInt(1)
            modal.writeToParcel(this, flags)
        }
        // The option list gets a flag and then a size, so null (flag 0) and empty (flag 1, size 0)
        // stay distinct after a round trip.
        if (options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(options.size)
            options.forEach {
                it.writeToParcel(this, flags)
            }
        }
        if (tooltip == null) {
            writeInt(0)
        } else {
            writeInt(1)
            tooltip.writeToParcel(this, flags)
        }
    }

    companion object CREATOR :
            Parcelable.Creator<GroupsCreationOnboardingScreenSubscribersDto> {
        /**
         * The !! assertions rely on writeToParcel writing title and subtitle from non-null
         * properties. A null read here means the read position does not match the write order.
         */
        override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenSubscribersDto
                = GroupsCreationOnboardingScreenSubscribersDto(
            parcel.readString()!!,
            parcel.readString()!!,
            GroupsCreationOnboardingScreenValueObjectDto.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { IntAsBoolean ->
                if (IntAsBoolean == 0) {
                    null
                } else {
                    GroupsCreationOnboardingScreenButtonDto.CREATOR.createFromParcel(parcel)
                }
            },
            parcel.readInt().let { IntAsBoolean ->
                if (IntAsBoolean == 0) {
                    null
                } else {
                    GroupsCreationOnboardingScreenModalDto.CREATOR.createFromParcel(parcel)
                }
            },
            parcel.readInt().let { IntAsBoolean ->
                if (IntAsBoolean == 0) {
                    null
                } else {
                    // Allocates an ArrayList with the written size as its capacity, then reads
                    // that many options one after another from the current parcel position.
                    parcel.readInt().let { size ->
                        ArrayList<GroupsCreationOnboardingScreenOptionDto>(size).apply {
                            repeat(size) {
                                add(GroupsCreationOnboardingScreenOptionDto.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            },
            parcel.readInt().let { IntAsBoolean ->
                if (IntAsBoolean == 0) {
                    null
                } else {
                    GroupsCreationOnboardingScreenTooltipDto.CREATOR.createFromParcel(parcel)
                }
            }
        )

        override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenSubscribersDto?>
                = arrayOfNulls(size)
    }
}
