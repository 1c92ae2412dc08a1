/*
 * Holds one optional flag that a Moshi adapter parses from JSON and that Android components pass
 * around as a Parcelable.
 */
package live.sollevel.models.data.channel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Flags(
    val hasSubscriptionLevels: Boolean?,
    ): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // A nullable Boolean is stored as a presence int, then a value int: null writes 0,
            // true writes 1 then 1, and false writes 1 then 0.
            hasSubscriptionLevels.also { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(if (value) 1 else 0)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Flags> {
        override fun createFromParcel(parcel: Parcel): Flags {
            // Reads the value int only when the presence int is non-zero, in the same order that
            // writeToParcel uses.
            return Flags(
                hasSubscriptionLevels = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Flags?> {
            return arrayOfNulls(size)
        }
    }
}
