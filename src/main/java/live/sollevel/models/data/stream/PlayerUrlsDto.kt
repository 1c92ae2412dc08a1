/*
 * Holds one player URL and its type. It is read from JSON by a Moshi adapter and passed between
 * Android components as a Parcelable that writes both strings in field order.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerUrlsDto(
    @Json(name = "url")
    val url: String,
    @Json(name = "type")
    val type: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(url)
        dest.writeString(type)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PlayerUrlsDto> {
            // Reads the strings in the order writeToParcel wrote them; a null string from the
            // parcel throws here instead of building an instance.
            override fun createFromParcel(parcel: Parcel) = PlayerUrlsDto(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PlayerUrlsDto>(size)
        }
    }
}
