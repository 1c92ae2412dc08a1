/*
 * Carries one command parsed by Gson, with a required type and an optional integer media type, and
 * copies it through an Android Parcel. The writer and the creator share one field order: the type
 * string, a presence flag, then the media type only when it is present.
 */
package com.vk.api.generated.jalvidex.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/**
 * One backend command
 */
data class JalvidexBackendCommandDto(
    @SerializedName("type")
    val type: String,
    @SerializedName("media_type")
    val mediaType: Int? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        // For mediaType 3 this writes 1 then 3, but for null it writes only 0, so the reader must
        // check the flag before reading a value.
        dest.writeInt(this.mediaType?.let { 1 } ?: 0)
        this.mediaType?.let { dest.writeInt(it) }
    }

    class BackendCommandDtoParcelCreator : Parcelable.Creator<JalvidexBackendCommandDto> {
        override fun createFromParcel(parcel: Parcel): JalvidexBackendCommandDto = JalvidexBackendCommandDto(
            type = parcel.readString()!!,
            mediaType = if (parcel.readInt() == 0) null else parcel.readInt()
        )

        override fun newArray(size: Int): Array<JalvidexBackendCommandDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JalvidexBackendCommandDto> = BackendCommandDtoParcelCreator()
    }
}
