/*
 * Describes a redeemable reward: availability, optional colour, text-required flag, price, deny
 * reason, cooldown, images, name, description and id. JSON is mapped by Moshi with "bgcolor"
 * renamed to backgroundColor. Parceling is written by hand. The constructor and writeToParcel walk
 * the twelve fields in the same order. Every nullable field is preceded by a 0/1 presence int, and
 * the nested DenyReason is written inline into the same parcel. Any field added or reordered must
 * change both sides identically.
 */
package live.sollevel.chatapi.channelpoints

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class `RewardApi$Reward`(
    val isAvailable: Boolean,
    @Json(name = "bgcolor")
    val backgroundColor: Int?,
    val smallUrl: String,
    val isTextRequired: Boolean?,
    val price: Int,
    val denyReason: `RewardApi$DenyReason`?,
    val largeUrl: String,
    val description: String,
    val mediumUrl: String,
    val name: String,
    val repairTimeout: Int?,
    val id: String
) : Parcelable {
    /**
     * Each read must consume exactly what the matching write produced, in the same sequence as
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
        isAvailable = parcel.readInt() != 0,
        backgroundColor = if (parcel.readInt() == 0) null else parcel.readInt(),
        smallUrl = parcel.readString()!!,
        isTextRequired = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        price = parcel.readInt(),
        denyReason = if (parcel.readInt() == 0) null else `RewardApi$DenyReason`.CREATOR.createFromParcel(parcel),
        largeUrl = parcel.readString()!!,
        description = parcel.readString()!!,
        mediumUrl = parcel.readString()!!,
        name = parcel.readString()!!,
        repairTimeout = if (parcel.readInt() != 0) parcel.readInt() else null,
        id = parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isAvailable) 1 else 0)
        if (backgroundColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(backgroundColor)
        }
        parcel.writeString(smallUrl)
        if (isTextRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isTextRequired) 1 else 0)
        }
        parcel.writeInt(price)
        if (denyReason == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Nested fields land between price and largeUrl, which is where the constructor
            // expects them.
            denyReason.writeToParcel(parcel, flags)
        }
        parcel.writeString(largeUrl)
        parcel.writeString(description)
        parcel.writeString(mediumUrl)
        parcel.writeString(name)
        if (repairTimeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(repairTimeout)
        }
        parcel.writeString(id)
    }

    // Reports the simple name without the enclosing API prefix.
    override fun toString(): String =
        "Reward(isAvailable=$isAvailable, backgroundColor=$backgroundColor, smallUrl=$smallUrl, " +
            "isTextRequired=$isTextRequired, price=$price, denyReason=$denyReason, largeUrl=$largeUrl, " +
            "description=$description, mediumUrl=$mediumUrl, name=$name, repairTimeout=$repairTimeout, id=$id)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RewardApi$Reward`> {
            override fun createFromParcel(source: Parcel): `RewardApi$Reward` {
                return `RewardApi$Reward`(source)
            }

            override fun newArray(size: Int): Array<`RewardApi$Reward`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
