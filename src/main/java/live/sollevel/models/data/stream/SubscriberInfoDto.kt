/*
 * Carries a subscriber's subscription and paid-subscription day counts plus an optional level,
 * each nullable, and can pass between Android components as a Parcelable. In the parcel, each
 * field sits behind an int flag: 0 for null, 1 for present. Creator reads the flags and values
 * back in the same order and hands the level to SubscriptionLevelDto.CREATOR.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubscriberInfoDto(
    @Json(name = "subscriptionDaysDuration")
    val subscriptionDaysDuration: Int?,
    @Json(name = "paidSubscriptionDaysDuration")
    val paidSubscriptionDaysDuration: Int?,
    @Json(name = "subscriptionLevel")
    val subscriptionLevel: SubscriptionLevelDto?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel stores no field names, so this write order and the read order in Creator must
     * change together; for example, (30, null, level) writes 1, 30, 0, 1 and then the level's own
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (subscriptionDaysDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(subscriptionDaysDuration)
        }
        if (paidSubscriptionDaysDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paidSubscriptionDaysDuration)
        }
        if (subscriptionLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            subscriptionLevel.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<SubscriberInfoDto> {
        override fun createFromParcel(parcel: Parcel): SubscriberInfoDto {
            return SubscriberInfoDto(
                parcel.readInt().run {
                    // Any nonzero flag counts as present.
                    if (this == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                },
                parcel.readInt().run {
                    if (this == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                },
                parcel.readInt().run {
                    if (this == 0) {
                        null
                    } else {
                        SubscriptionLevelDto.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SubscriberInfoDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriberInfoDto> = Creator()
    }

}
