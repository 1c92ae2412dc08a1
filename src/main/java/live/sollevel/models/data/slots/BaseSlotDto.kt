/*
 * Holds a slot id and its URL; Moshi maps them to JSON under the same names, and it is passed
 * between Android components as a Parcelable.
 */
package live.sollevel.models.data.slots

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseSlotDto(
    @Json(name = "id")
    val id: Int,
    @Json(name = "slotUrl")
    val slotUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel: the id as an int first, then the URL as a
     * string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(slotUrl)
        }
    }

    companion object {
        fun createDefault() = BaseSlotDto(id = 0, slotUrl = "default")

        @JvmField
        val CREATOR: Parcelable.Creator<BaseSlotDto> = object : Parcelable.Creator<BaseSlotDto> {
            override fun createFromParcel(parcel: Parcel): BaseSlotDto =
                BaseSlotDto(parcel.readInt(), parcel.readString()!!)

            override fun newArray(size: Int): Array<BaseSlotDto?> = arrayOfNulls(size)
        }
    }
}
