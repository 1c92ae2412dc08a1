/*
 * Pairs a token string with a channel string so the pair can be sent as JSON through its generated
 * Moshi adapter, or written into a Parcel.
 */
package live.sollevel.models.data.centrifuge

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivateToken(
    val token: String,
    val channel: String
) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them, token first and then channel.
     * Swapping either side would silently exchange the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(token)
            writeString(channel)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivateToken> = object : Parcelable.Creator<PrivateToken> {
            override fun createFromParcel(parcel: Parcel): PrivateToken {
                return PrivateToken(parcel)
            }

            override fun newArray(size: Int): Array<PrivateToken?> {
                return arrayOfNulls(size)
            }
        }
    }
}
