/*
 * Pairs an id with a Bonus; Moshi decodes it, and it passes between Android components as a
 * Parcelable. The Bonus is flattened into the same parcel right after the id. writeToParcel and
 * CREATOR therefore depend on Bonus writing and reading its fields in matching order.
 */
package live.sollevel.models.data.records

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingBonus(
    val id: String,
    val bonus: Bonus
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            // Writes the Bonus fields inline rather than as a nested Parcelable, so no class name
            // comes before them.
            bonus.writeToParcel(parcel, flags)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PendingBonus> {
            override fun createFromParcel(parcel: Parcel): PendingBonus {
                return with(parcel) {
                    PendingBonus(
                        readString()!!,
                        Bonus.CREATOR.createFromParcel(this)
                    )
                }
            }

            override fun newArray(size: Int): Array<PendingBonus?> {
                return arrayOfNulls(size)
            }
        }
    }
}
