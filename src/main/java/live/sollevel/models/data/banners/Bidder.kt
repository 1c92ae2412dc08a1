/*
 * Holds a bidder's id and nick, both non-null strings, in a form that Moshi can serialise and
 * Android can parcel.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bidder(
    @Json(name = "id") val id: String,
    @Json(name = "nick") val nick: String,
) : Parcelable {
    /**
     * Reads the two strings in the order writeToParcel writes them. The !! throws if a slot holds
     * null, and writeToParcel never writes one because both fields are non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(nick)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Bidder> {
            override fun createFromParcel(source: Parcel): Bidder {
                return Bidder(source)
            }

            override fun newArray(size: Int): Array<Bidder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
