/*
 * Wraps an optional ChannelPoint for both JSON and Parcel transport. When parceling, the nested
 * object is written inline into the same parcel after a 0/1 presence flag, not as a separate blob.
 * Reading therefore depends on ChannelPoint's CREATOR consuming exactly the fields its
 * writeToParcel produced.
 */
package live.sollevel.chatapi.channelpoints

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class `ChannelPointApi$ResponseChannelPoint`(
    @Json(name = "channelPoint")
    val channelPoint: `ChannelPointApi$ChannelPoint`?
) : Parcelable {
    /**
     * After the flag, ChannelPoint's CREATOR reads its fields straight from this same parcel, so
     * its field order must stay in step.
     */
    private constructor(parcel: Parcel) : this(
        channelPoint = if (parcel.readInt() == 0) null else `ChannelPointApi$ChannelPoint`.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (channelPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Passes the same flags through. There is no length prefix, so nothing after this
            // could skip past a mismatched nested layout.
            channelPoint.writeToParcel(parcel, flags)
        }
    }

    // Reports the simple name without the enclosing API prefix.
    override fun toString(): String = "ResponseChannelPoint(channelPoint=$channelPoint)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`ChannelPointApi$ResponseChannelPoint`> {
            override fun createFromParcel(source: Parcel): `ChannelPointApi$ResponseChannelPoint` {
                return `ChannelPointApi$ResponseChannelPoint`(source)
            }

            override fun newArray(size: Int): Array<`ChannelPointApi$ResponseChannelPoint`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
