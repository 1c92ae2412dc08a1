/*
 * Holds the title and subtitle of a market-items onboarding screen, along with an optional button,
 * two optional modals, an optional tooltip and an optional list of conditions. Gson maps the JSON
 * keys to these fields, and the class is Parcelable for passing between Android components.
 * writeToParcel and CREATOR walk the fields in the same order: two strings, four marker-guarded
 * nested objects, then the conditions list guarded by a marker and a size. Both modal fields use
 * GroupsCreationOnboardingScreenModalDto, so only their position in the parcel tells them apart
 * when read.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class GroupsCreationOnboardingScreenMarketItemsDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("subtitle")
    private val subtitle: String,
    @SerializedName("button")
    private val button: GroupsCreationOnboardingScreenButtonDto? = null,
    @SerializedName("modal")
    private val modal: GroupsCreationOnboardingScreenModalDto? = null,
    @SerializedName("additional_modal")
    private val additionalModal: GroupsCreationOnboardingScreenModalDto? = null,
    @SerializedName("tooltip")
    private val tooltip: GroupsCreationOnboardingScreenTooltipDto? = null,
    @SerializedName("conditions")
    private val conditions: List<GroupsCreationOnboardingScreenConditionDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(subtitle)
            // Each nullable object writes 0 when absent, or 1 followed by its own fields.
            if (button == null) {
                writeInt(0)
            } else {
                writeInt(1)
                button.writeToParcel(parcel, flags)
            }
            if (modal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                modal.writeToParcel(parcel, flags)
            }
            // additionalModal must stay after modal both here and in createFromParcel. Swapping
            // only one side would load each modal's data into the other field, with no error,
            // because both fields have the same type.
            if (additionalModal == null) {
                writeInt(0)
            } else {
                writeInt(1)
                additionalModal.writeToParcel(parcel, flags)
            }
            if (tooltip == null) {
                writeInt(0)
            } else {
                writeInt(1)
                tooltip.writeToParcel(parcel, flags)
            }
            // The conditions list writes marker 1, then its size, then each element; with three
            // conditions the reader loops three times.
            if (conditions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(conditions.size)
                conditions.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsCreationOnboardingScreenMarketItemsDto> =
            object : Parcelable.Creator<GroupsCreationOnboardingScreenMarketItemsDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenMarketItemsDto =
                GroupsCreationOnboardingScreenMarketItemsDto(
                    title = parcel.readString()!!,
                    subtitle = parcel.readString()!!,
                    button = when(parcel.readInt()) {
                        0 -> null
                        else -> GroupsCreationOnboardingScreenButtonDto.CREATOR.createFromParcel(parcel)
                    },
                    modal = when(parcel.readInt()) {
                        0 -> null
                        else -> GroupsCreationOnboardingScreenModalDto.CREATOR.createFromParcel(parcel)
                    },
                    additionalModal = when(parcel.readInt()) {
                        0 -> null
                        else -> GroupsCreationOnboardingScreenModalDto.CREATOR.createFromParcel(parcel)
                    },
                    tooltip = when(parcel.readInt()) {
                        0 -> null
                        else -> GroupsCreationOnboardingScreenTooltipDto.CREATOR.createFromParcel(parcel)
                    },
                    conditions = when(parcel.readInt()) {
                        0 -> null
                        else -> mutableListOf<GroupsCreationOnboardingScreenConditionDto>().apply {
                            // The size read here sets the loop count, so it must be read after the
                            // marker and before any element.
                            repeat(parcel.readInt()) {

                            add(GroupsCreationOnboardingScreenConditionDto.CREATOR.createFromParcel(parcel))
                        } }
                    }
                )

            // newArray returns an array of nulls of the given size, which the framework then
            // fills.
            public override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenMarketItemsDto?> =
                arrayOfNulls(size)
        }
    }
}
