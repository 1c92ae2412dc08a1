/*
 * Holds the one interval value that a heartbeat returns. It is read from JSON through its
 * generated Moshi adapter and passed between Android components as a Parcelable whose parcel form
 * is that single int.
 */
package live.sollevel.models.data.heartbeat

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeartbeatResponse(
    val nextRequestInterval: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The parcel layout is one int, and createFromParcel reads that same int back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nextRequestInterval)
    }

    class ParcelCreator : Parcelable.Creator<HeartbeatResponse> {
        override fun createFromParcel(parcel: Parcel) = HeartbeatResponse(
            nextRequestInterval = parcel.readInt()
        )

        override fun newArray(size: Int): Array<HeartbeatResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
