/*
 * Carries the source URLs of a raid into a channel screen and parcels them as two strings in
 * order; fromRaidUrl is read with a non-null assertion, while fromRaidSlotUrl may come back null.
 */
package live.vkplay.models.presentation.args.channel

import android.os.Parcel
import android.os.Parcelable

data class FromRaidArgs(
    val fromRaidUrl: String,
    val fromRaidSlotUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(fromRaidUrl)
        // writeString accepts null, so an absent slot URL round-trips as null.
        parcel.writeString(fromRaidSlotUrl)
    }

    class FromRaidArgsCreator : Parcelable.Creator<FromRaidArgs> {
        override fun createFromParcel(parcel: Parcel): FromRaidArgs {
            return FromRaidArgs(
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FromRaidArgs?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FromRaidArgs> = FromRaidArgsCreator()
    }
}
