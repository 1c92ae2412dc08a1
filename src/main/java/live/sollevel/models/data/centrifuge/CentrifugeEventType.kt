/*
 * Holds one event type string that can be turned into JSON through its generated Moshi adapter, or
 * written into an Android Parcel as its only field.
 */
package live.sollevel.models.data.centrifuge

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CentrifugeEventType(
    val type: String
) : Parcelable {
    /**
     * Throws NullPointerException if the parcel holds null where the type string should be.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CentrifugeEventType> = object : Parcelable.Creator<CentrifugeEventType> {
            override fun createFromParcel(parcel: Parcel): CentrifugeEventType {
                return CentrifugeEventType(parcel)
            }

            override fun newArray(size: Int): Array<CentrifugeEventType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
