/*
 * Carries a decision record (amounts, an order and id, a winner flag, a proportion and optional
 * bid data) that is decoded from JSON and passed between Android components as a Parcelable. Moshi
 * reads and writes it through DecisionDtoJsonAdapter. writeToParcel and CREATOR.createFromParcel
 * are a matched pair that must touch the same fields in the same order with the same encodings.
 * Each nullable field is preceded by an int flag, 0 for null and 1 for present, so the reader
 * knows whether a value follows.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.user.BaseUserDto

/**
 * The Json names here must match the key list and constructor arguments in DecisionDtoJsonAdapter,
 * which decodes and encodes this class.
 */
@JsonClass(generateAdapter = true)
data class DecisionDto(
    @Json(name = "userAmount") val userAmount: Long,
    @Json(name = "order") val order: Int,
    @Json(name = "pointsBank") val pointsBank: Long,
    @Json(name = "name") val name: String,
    @Json(name = "id") val id: Int,
    @Json(name = "isWinner") val isWinner: Boolean,
    @Json(name = "proportion") val proportion: Float,
    @Json(name = "biggestWinAmount") val biggestWinAmount: Long,
    @Json(name = "userBid") val userBid: Long?,
    @Json(name = "previousDecision") val previousDecision: Boolean?,
    @Json(name = "pointsWinAmount") val pointsWinAmount: Long?,
    @Json(name = "biggestBidUser") val biggestBidUser: BaseUserDto? = null,
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes fields in declaration order, and createFromParcel reads them back in exactly this
     * sequence. Adding or moving a write without the same change there shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(userAmount)
        dest.writeInt(order)
        dest.writeLong(pointsBank)
        dest.writeString(name)
        dest.writeInt(id)
        // The boolean is written as an int: 1 for true and 0 for false.
        dest.writeInt(if (isWinner) 1 else 0)
        dest.writeFloat(proportion)
        dest.writeLong(biggestWinAmount)
        // A null userBid writes only 0. A bid of 500 writes 1 and then 500, so the reader reads
        // the long only after it sees the 1.
        if (userBid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(userBid)
        }
        if (previousDecision == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The value sits under the presence flag, so a present false becomes 1 then 0 and
            // cannot be confused with null, which is a single 0.
            dest.writeInt(if (previousDecision) 1 else 0)
        }
        if (pointsWinAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(pointsWinAmount)
        }
        if (biggestBidUser == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The user is written inline by its own writeToParcel and read back through
            // BaseUserDto.CREATOR, so those two must stay in step with each other.
            biggestBidUser.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DecisionDto> {
            override fun createFromParcel(parcel: Parcel): DecisionDto {
                val userAmount = parcel.readLong()
                val order = parcel.readInt()
                val pointsBank = parcel.readLong()
                val name = parcel.readString()!!
                val id = parcel.readInt()
                // Any nonzero int reads as true, matching the 1 written for true.
                val isWinner = parcel.readInt() != 0
                val proportion = parcel.readFloat()
                val biggestWinAmount = parcel.readLong()
                // The flag comes first: 0 yields null without reading a value slot, and otherwise
                // the following long is the bid.
                val userBid = if (parcel.readInt() == 0) null else parcel.readLong()
                val previousDecision = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val pointsWinAmount = if (parcel.readInt() == 0) null else parcel.readLong()
                val biggestBidUser = if (parcel.readInt() == 0) null else BaseUserDto.CREATOR.createFromParcel(parcel)
                return DecisionDto(
                    userAmount = userAmount,
                    order = order,
                    pointsBank = pointsBank,
                    name = name,
                    id = id,
                    isWinner = isWinner,
                    proportion = proportion,
                    biggestWinAmount = biggestWinAmount,
                    userBid = userBid,
                    previousDecision = previousDecision,
                    pointsWinAmount = pointsWinAmount,
                    biggestBidUser = biggestBidUser,
                )
            }

            // Parcel uses this to build arrays of this type, and every slot starts as null.
            override fun newArray(size: Int): Array<DecisionDto?> = arrayOfNulls(size)
        }
    }
}
