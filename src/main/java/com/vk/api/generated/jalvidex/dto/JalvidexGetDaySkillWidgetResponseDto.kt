/*
 * Holds the day skill widget answer, a header and a list of widget items, and copies it through a
 * Parcel. The header is written inline and read back by its own CREATOR with no class name, while
 * each widget goes through writeParcelable and readParcelable, which store and resolve the item's
 * class. Both sides must keep this order: header, then count, then items.
 */
package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class JalvidexGetDaySkillWidgetResponseDto(
    @SerializedName("header")
    val header: JalvidexWidgetHeaderDto,
    @SerializedName("widgets")
    val widgets: List<JalvidexWidgetOneOfItemDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.header.writeToParcel(dest, flags)
        dest.writeInt(this.widgets.size)
        for (item in this.widgets) {
            dest.writeParcelable(item, flags)
        }
    }

    class GetDaySkillWidgetResponseDtoParcelCreator : Parcelable.Creator<JalvidexGetDaySkillWidgetResponseDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexGetDaySkillWidgetResponseDto = JalvidexGetDaySkillWidgetResponseDto(
            header = JalvidexWidgetHeaderDto.CREATOR.createFromParcel(parcel),
            widgets = mutableListOf<JalvidexWidgetOneOfItemDto>().apply {
                repeat(parcel.readInt()) {
                    // The !! throws if any stored widget reads back as null.
                    val item = parcel.readParcelable<JalvidexWidgetOneOfItemDto>(JalvidexGetDaySkillWidgetResponseDto::class.java.classLoader)!!
                    add(item)
                }
            }
        )

        override fun newArray(size: Int): Array<JalvidexGetDaySkillWidgetResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexGetDaySkillWidgetResponseDto> = GetDaySkillWidgetResponseDtoParcelCreator()
    }
}
