/*
 * Bundles mini widget settings with two lists of widget settings, "widgets" and "sections", parsed
 * by Gson and sent through Android Parcels. Each nested object is written by calling its own
 * writeToParcel directly and is read back through its CREATOR. Unlike writeParcelable, this stores
 * no class name and no null marker.
 */
package com.vk.api.generated.superApp.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class SuperAppGetAllWidgetSettingsResponseDto(
    @SerializedName("mini_widgets")
    val miniWidgets: SuperAppMiniWidgetSettingsDto,
    @SerializedName("widgets")
    val widgets: List<SuperAppWidgetSettingsDto>,
    @SerializedName("sections")
    val sections: List<SuperAppWidgetSettingsDto>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        miniWidgets.writeToParcel(dest, flags)
        // Each list is written as its count followed by its items. The widgets list must be read
        // completely before sections begins, because the reader depends on this order.
        dest.writeInt(widgets.size)
        widgets.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(sections.size)
        sections.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppGetAllWidgetSettingsResponseDto> = object :
            Parcelable.Creator<SuperAppGetAllWidgetSettingsResponseDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppGetAllWidgetSettingsResponseDto =
                SuperAppGetAllWidgetSettingsResponseDto(
                    miniWidgets = SuperAppMiniWidgetSettingsDto.CREATOR.createFromParcel(parcel),
                    widgets = buildList {
                        repeat(parcel.readInt()) {
                            add(SuperAppWidgetSettingsDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                    sections = buildList {
                        repeat(parcel.readInt()) {
                            add(SuperAppWidgetSettingsDto.CREATOR.createFromParcel(parcel))
                        }
                    },
                )

            override fun newArray(size: Int): Array<SuperAppGetAllWidgetSettingsResponseDto?> = arrayOfNulls(size)
        }
    }
}
