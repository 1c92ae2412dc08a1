/*
 * Holds the result of a save-links call, which Gson fills from the JSON keys named in
 * SerializedName, and copies it into and out of an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order: ok, newIds, errorCode,
 * then errors. Each nullable field is preceded by an int flag, 0 for null and 1 for present, and
 * each list also by its size.
 */
package com.vk.api.generated.videoChannels.dto

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class VideoChannelsSaveLinksResponseDto(
    @SerializedName("ok")
    val ok: Boolean,
    @SerializedName("new_ids")
    val newIds: List<Int>? = null,
    @SerializedName("error_code")
    val errorCode: Int? = null,
    @SerializedName("errors")
    val errors: List<VideoChannelsErrorBagItemDto>? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The Boolean is written as the int 1 or 0, and the reader treats any non-zero int as
        // true.
        dest.writeInt(if (ok) 1 else 0)
        // Example: newIds = [7, 9] writes 1, 2, 7, 9, while null writes only 0, so an empty list
        // (1, 0) reads back as empty rather than null.
        if (newIds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(newIds.size)
            newIds.forEach { dest.writeInt(it) }
        }
        if (errorCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errorCode)
        }
        if (errors == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(errors.size)
            // Items are written back to back with no per-item flag, so reading works only if
            // VideoChannelsErrorBagItemDto.CREATOR consumes exactly what each item's writeToParcel
            // wrote.
            errors.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoChannelsSaveLinksResponseDto> =
            object : Parcelable.Creator<VideoChannelsSaveLinksResponseDto> {
                // Kotlin evaluates these named arguments in the order they appear, so the reads
                // follow the write order of writeToParcel.
                override fun createFromParcel(parcel: Parcel): VideoChannelsSaveLinksResponseDto =
                    VideoChannelsSaveLinksResponseDto(
                        ok = parcel.readInt() != 0,
                        newIds = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            ArrayList<Int>(size).apply {
                                repeat(size) { add(parcel.readInt()) }
                            }
                        },
                        errorCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                        errors = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                            ArrayList<VideoChannelsErrorBagItemDto>(size).apply {
                                repeat(size) { add(VideoChannelsErrorBagItemDto.CREATOR.createFromParcel(parcel)) }
                            }
                        },
                    )

                override fun newArray(size: Int): Array<VideoChannelsSaveLinksResponseDto?> = arrayOfNulls(size)
            }
    }
}
