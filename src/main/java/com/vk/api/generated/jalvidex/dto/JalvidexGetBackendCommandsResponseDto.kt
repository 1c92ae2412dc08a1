package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * @param commands - Backend commands
 */
data class JalvidexGetBackendCommandsResponseDto(
    @SerializedName("commands")
    val commands: List<JalvidexBackendCommandDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Items are written inline with writeToParcel and no class name, so the reader must call
     * JalvidexBackendCommandDto.CREATOR directly. The bytes differ from JalvidexBackendCommandsDto
     * even though the fields match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.commands.size)
        this.commands.forEach { it.writeToParcel(dest, flags) }
    }

    class GetBackendCommandsResponseDtoParcelCreator : Parcelable.Creator<JalvidexGetBackendCommandsResponseDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexGetBackendCommandsResponseDto = JalvidexGetBackendCommandsResponseDto(
            commands = mutableListOf<JalvidexBackendCommandDto>().apply {
                // The count read here is the size written first. Zero yields an empty list.
                repeat(parcel.readInt()) {
                    val item = JalvidexBackendCommandDto.CREATOR.createFromParcel(parcel)
                    add(item)
                }
            }
        )

        override fun newArray(size: Int): Array<JalvidexGetBackendCommandsResponseDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexGetBackendCommandsResponseDto> = GetBackendCommandsResponseDtoParcelCreator()
    }
}
