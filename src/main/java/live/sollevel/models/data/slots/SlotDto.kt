/*
 * Describes a slot with an id, an optional cover image URL, its URL, and flags for deleted and
 * chat-disabled. Moshi maps it to JSON, and writeToParcel flattens it into a Parcel by hand.
 */
package live.sollevel.models.data.slots

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlotDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "coverImageUrl")
    val coverImageUrl: String?,
    @Json(name = "slotUrl")
    val slotUrl: String,
    @Json(name = "isDeleted")
    val isDeleted: Boolean,
    @Json(name = "isChatDisabled")
    val isChatDisabled: Boolean?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            writeString(coverImageUrl)
            writeString(slotUrl)
            // Booleans are written as ints: compareTo(false) gives 1 for true and 0 for false.
            writeInt(isDeleted.compareTo(false))
            // The nullable flag gets a presence marker first: 0 for null, or 1 followed by the
            // value. This keeps a missing value from being read back as false.
            if (isChatDisabled == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(isChatDisabled.compareTo(false))
            }
        }
    }

    companion object {
        fun createDefault(imageUrl: String) = SlotDto(id = 0, coverImageUrl = imageUrl, slotUrl = "default", isDeleted = false, isChatDisabled = false)

        @JvmField
        val CREATOR = object : Parcelable.Creator<SlotDto> {
            // Reads must follow the order in writeToParcel exactly; the inner readInt for
            // isChatDisabled runs only when the marker was non-zero.
            override fun createFromParcel(parcel: Parcel) = SlotDto(
                id = parcel.readInt(),
                coverImageUrl = parcel.readString(),
                slotUrl = parcel.readString()!!,
                isDeleted = parcel.readInt() != 0,
                isChatDisabled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

            override fun newArray(size: Int) = arrayOfNulls<SlotDto?>(size)
        }
    }
}
