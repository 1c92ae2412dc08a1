/*
 * Lets an access restriction, one display-allowed flag, travel through an Android Parcel; the
 * outer object hands writing to its nested Display, and its creator reads back through Display's
 * creator, so both sides handle the same single int.
 */
package live.sollevel.models.domain.access

import android.os.Parcel
import android.os.Parcelable

data class AccessRestrictions(val display: Display) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        display.writeToParcel(dest, flags)
    }

    data class Display(val allowed: Boolean) : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Stored as 1 or 0; the reader treats any nonzero int as true.
            dest.writeInt(if (allowed) 1 else 0)
        }

        class DisplayCreator : Parcelable.Creator<Display> {
            override fun createFromParcel(parcel: Parcel) = Display(parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<Display>(size)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Display> = DisplayCreator()
        }
    }

    class AccessRestrictionsCreator : Parcelable.Creator<AccessRestrictions> {
        override fun createFromParcel(parcel: Parcel) =
            AccessRestrictions(Display.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<AccessRestrictions>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessRestrictions> = AccessRestrictionsCreator()
    }
}
