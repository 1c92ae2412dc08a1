/*
 * Describes one option on an onboarding screen: title, type and order are required, while
 * subtitle, entity id, image and url may be absent. Gson maps the JSON keys to these fields. The
 * Parcelable code writes and reads all seven fields in one shared order, with an int marker only
 * before the nullable Int.
 */
package com.vk.api.generated.groups.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

public data class GroupsCreationOnboardingScreenOptionDto(
    @SerializedName("title")
    private val title: String,
    @SerializedName("type")
    private val type: String,
    @SerializedName("order")
    private val order: Int,
    @SerializedName("subtitle")
    private val subtitle: String? = null,
    @SerializedName("entity_id")
    private val entityId: Int? = null,
    @SerializedName("image")
    private val image: String? = null,
    @SerializedName("url")
    private val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(type)
            // order is a plain Int written with no marker, so it is always present in the parcel.
            writeInt(order)
            writeString(subtitle)
            // A nullable Int cannot be written with writeInt alone, so a marker comes first. A
            // null entityId writes 0, while an entityId of 0 writes 1 then 0 and reads back as 0,
            // not null.
            if (entityId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(entityId)
            }
            // image and url are nullable strings written directly, in the same order that
            // createFromParcel reads them.
            writeString(image)
            writeString(url)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GroupsCreationOnboardingScreenOptionDto> =
            object : Parcelable.Creator<GroupsCreationOnboardingScreenOptionDto> {
            public override fun createFromParcel(parcel: Parcel): GroupsCreationOnboardingScreenOptionDto =
                GroupsCreationOnboardingScreenOptionDto(
                    title = parcel.readString()!!,
                    type = parcel.readString()!!,
                    order = parcel.readInt(),
                    subtitle = parcel.readString(),
                    entityId = when(parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    image = parcel.readString(),
                    url = parcel.readString()
                )

            public override fun newArray(size: Int): Array<GroupsCreationOnboardingScreenOptionDto?> =
                arrayOfNulls(size)
        }
    }
}
