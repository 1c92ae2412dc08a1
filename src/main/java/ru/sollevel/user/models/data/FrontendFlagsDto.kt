/*
 * Frontend flag set that is read from JSON and also passed as a Parcelable. writeToParcel writes
 * three fields in order, with the nullable middle flag taking one or two ints. CREATOR reads them
 * back in the same order.
 */
package ru.sollevel.user.models.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FrontendFlagsDto(
    @Json(name = "canViewAdultContent")
    val canViewAdultContent: Boolean = false,
    @Json(name = "isVKLinkPopupShowed")
    val isVKLinkPopupShowed: Boolean?,
    @Json(name = "hideAdditionalVotePaidWarning")
    val hideAdditionalVotePaidWarning: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Example: (true, null, false) is written as ints 1, 0, 0, and (false, true, true) as 0, 1, 1,
     * 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canViewAdultContent) 1 else 0)
        // A present value is written as 1 followed by the value, null as a single 0
        isVKLinkPopupShowed?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeInt(if (hideAdditionalVotePaidWarning) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FrontendFlagsDto> = object : Parcelable.Creator<FrontendFlagsDto> {
            // Kotlin evaluates arguments left to right, so the reads follow writeToParcel's order.
            // The middle argument reads a second int only after a non-zero marker. Changing the
            // order on one side without the other misreads every later field.
            override fun createFromParcel(source: Parcel): FrontendFlagsDto = FrontendFlagsDto(
                source.readInt() != 0,
                source.readInt().let { if (it == 0) null else source.readInt() != 0 },
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<FrontendFlagsDto?> = arrayOfNulls(size)
        }
    }
}
