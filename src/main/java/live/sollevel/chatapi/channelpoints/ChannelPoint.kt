/*
 * Holds one channel-point balance with three image URLs, a name and an unlimited-amount flag. It
 * can be read from JSON and passed between Android components as a Parcelable. The JSON key for
 * the flag is the spelling "isInfinitAmount", mapped through @Json. The private Parcel constructor
 * must read fields in exactly the order writeToParcel writes them, and CREATOR routes every Parcel
 * read through that constructor.
 */
package live.sollevel.chatapi.channelpoints

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class `ChannelPointApi$ChannelPoint`(
    @Json(name = "balance")
    val balance: Int,
    val smallUrl: String,
    val mediumUrl: String,
    val largeUrl: String,
    val name: String,
    @Json(name = "isInfinitAmount")
    val isInfiniteAmount: Boolean
) : Parcelable {
    /**
     * Reads mirror the writes below one for one. A null string read back fails at !! instead of
     * producing a half-filled object.
     */
    private constructor(parcel: Parcel) : this(
        balance = parcel.readInt(),
        smallUrl = parcel.readString()!!,
        mediumUrl = parcel.readString()!!,
        largeUrl = parcel.readString()!!,
        name = parcel.readString()!!,
        isInfiniteAmount = parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(balance)
        parcel.writeString(smallUrl)
        parcel.writeString(mediumUrl)
        parcel.writeString(largeUrl)
        parcel.writeString(name)
        // The boolean travels as an int: 1 for true, 0 for false. On read, any nonzero value
        // becomes true.
        parcel.writeInt(if (isInfiniteAmount) 1 else 0)
    }

    // Reports the simple name without the enclosing API prefix.
    override fun toString(): String =
        "ChannelPoint(balance=$balance, smallUrl=$smallUrl, mediumUrl=$mediumUrl, largeUrl=$largeUrl, " +
            "name=$name, isInfiniteAmount=$isInfiniteAmount)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`ChannelPointApi$ChannelPoint`> {
            override fun createFromParcel(source: Parcel): `ChannelPointApi$ChannelPoint` {
                return `ChannelPointApi$ChannelPoint`(source)
            }

            override fun newArray(size: Int): Array<`ChannelPointApi$ChannelPoint`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
