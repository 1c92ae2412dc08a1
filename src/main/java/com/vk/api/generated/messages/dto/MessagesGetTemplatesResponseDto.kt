/*
 * Carries the total template count and the list of templates from JSON, using the SerializedName
 * keys, and moves them across Android Parcel boundaries. writeToParcel writes the count, then the
 * list length, then each template through its own writeToParcel. createFromParcel reads the same
 * values in the same order and rebuilds each item with MessagesTemplateDto.CREATOR.
 */
package com.vk.api.generated.messages.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @param count - Total number
 * @param items - Array of objects describing templates
 */
data class MessagesGetTemplatesResponseDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<MessagesTemplateDto>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(count)
        // The length prefix tells the reader how many templates follow, so an empty list writes
        // only 0.
        writeInt(items.size)
        items.forEach { it.writeToParcel(this, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagesGetTemplatesResponseDto> =
            object :
                Parcelable.Creator<MessagesGetTemplatesResponseDto> {
                override fun createFromParcel(parcel: Parcel): MessagesGetTemplatesResponseDto =
                    MessagesGetTemplatesResponseDto(
                        count = parcel.readInt(),
                        items = mutableListOf<MessagesTemplateDto>().apply {
                            // Reads the length written above and then consumes exactly that many
                            // templates.
                            repeat(parcel.readInt()) {
                                add(MessagesTemplateDto.CREATOR.createFromParcel(parcel))
                            }
                        }
                    )

                override fun newArray(size: Int): Array<MessagesGetTemplatesResponseDto?> =
                    arrayOfNulls(size)
            }
    }
}
