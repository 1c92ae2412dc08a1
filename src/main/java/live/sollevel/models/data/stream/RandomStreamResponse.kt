/*
 * Wraps a single URL string. It is parsed from JSON by a Moshi adapter and carried between Android
 * components as a Parcelable that holds just that string.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RandomStreamResponse(
    @Json(name = "url")
    val url: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<RandomStreamResponse> {
            // A null string in the parcel throws here rather than creating an instance with a null
            // url.
            override fun createFromParcel(parcel: Parcel) = RandomStreamResponse(
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<RandomStreamResponse>(size)
        }
    }
}
