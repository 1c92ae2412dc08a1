/*
 * Holds why a reward was denied, plus an optional last activation time, and is parceled by hand.
 * The optional int is preceded by a presence marker so the reader knows whether a value follows.
 */
package live.sollevel.chatapi.channelpoints

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class `RewardApi$DenyReason`(
    val reason: String,
    val lastActivationTime: Int?
) : Parcelable {
    /**
     * Kotlin evaluates the condition's readInt first, so the marker is consumed before the value.
     * For null the parcel holds just 0. For 5 it holds 1 then 5.
     */
    private constructor(parcel: Parcel) : this(
        reason = parcel.readString()!!,
        lastActivationTime = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reason)
        // Writing the marker and value in this order is what the constructor's conditional read
        // depends on.
        if (lastActivationTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lastActivationTime)
        }
    }

    // Reports the simple name without the enclosing API prefix.
    override fun toString(): String = "DenyReason(reason=$reason, lastActivationTime=$lastActivationTime)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RewardApi$DenyReason`> {
            override fun createFromParcel(source: Parcel): `RewardApi$DenyReason` {
                return `RewardApi$DenyReason`(source)
            }

            override fun newArray(size: Int): Array<`RewardApi$DenyReason`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
