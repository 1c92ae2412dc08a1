/*
 * Carries a user's prediction bid both as Moshi JSON and as an Android Parcel. The parcel
 * constructor and writeToParcel must handle the fields in the same order.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The current user's bid on a prediction: points placed, the decision chosen and who placed it.
 * All three fields are required.
 */
@JsonClass(generateAdapter = true)
data class Bid(
    @Json(name = "userBid") val userBid: Long,
    @Json(name = "decisionId") val decisionId: Int,
    @Json(name = "bidder") val bidder: Bidder,
) : Parcelable {
    /**
     * Reads userBid, then decisionId, then the bidder's own fields, the order writeToParcel writes
     * them in.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        Bidder.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(userBid)
            writeInt(decisionId)
            // The bidder is written inline rather than as a nested Parcelable, so Bidder.CREATOR
            // reads it back from this same position.
            bidder.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Bid> {
            override fun createFromParcel(source: Parcel): Bid {
                return Bid(source)
            }

            override fun newArray(size: Int): Array<Bid?> {
                return arrayOfNulls(size)
            }
        }
    }
}
