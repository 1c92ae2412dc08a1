/*
 * Wraps the command list under the JSON key commands so it can be handed between Android
 * components as a Parcel. The creator mirrors the write: it reads the count, then rebuilds exactly
 * that many commands, so a count of 0 yields an empty list and reads nothing more.
 */
package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class JalvidexBackendCommandsDto(
    @SerializedName("commands")
    val commands: List<JalvidexBackendCommandDto>,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The count comes first, then each command via writeParcelable, which also records its class
     * name. This is not the inline layout JalvidexGetBackendCommandsResponseDto uses for the same
     * field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.commands.size)
        for (item in this.commands) {
            dest.writeParcelable(item, flags)
        }
    }

    class BackendCommandsDtoParcelCreator : Parcelable.Creator<JalvidexBackendCommandsDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexBackendCommandsDto = JalvidexBackendCommandsDto(
            commands = mutableListOf<JalvidexBackendCommandDto>().apply {
                repeat(parcel.readInt()) {
                    // readParcelable finds the entry class from the name that writeParcelable
                    // stored, and the !! throws if an entry comes back null.
                    val item = parcel.readParcelable<JalvidexBackendCommandDto>(JalvidexBackendCommandsDto::class.java.classLoader)!!
                    add(item)
                }
            }
        )

        override fun newArray(size: Int): Array<JalvidexBackendCommandsDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexBackendCommandsDto> = BackendCommandsDtoParcelCreator()
    }
}
