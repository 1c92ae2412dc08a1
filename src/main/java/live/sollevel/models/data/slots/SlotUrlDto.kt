/*
 * Wraps a single slot URL string; Moshi converts it to JSON, and it is written to a Parcel as one
 * string.
 */
package live.sollevel.models.data.slots

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SlotUrlDto(
    @Json(name = "slotUrl")
    val slotUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(slotUrl)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlotUrlDto> = object : Parcelable.Creator<SlotUrlDto> {
            // The non-null assertion throws if the parcel holds a null string here, so the parcel
            // must have been written by writeToParcel.
            override fun createFromParcel(parcel: Parcel): SlotUrlDto = SlotUrlDto(parcel.readString()!!)

            override fun newArray(size: Int): Array<SlotUrlDto?> = arrayOfNulls(size)
        }
    }
}
