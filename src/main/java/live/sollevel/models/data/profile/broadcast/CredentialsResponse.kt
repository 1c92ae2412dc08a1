/*
 * Holds a stream key and a stream server address that Moshi decodes from JSON and that Android
 * components pass around as a Parcelable. writeToParcel and CREATOR must agree on field order:
 * streamKey is written and read first, then streamServer.
 */
package live.sollevel.models.data.profile.broadcast

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CredentialsResponse(
    @Json(name = "streamKey")
    val streamKey: String,
    @Json(name = "streamServer")
    val streamServer: String
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CredentialsResponse> {
            override fun createFromParcel(`in`: Parcel): CredentialsResponse? {
                // The reads follow the order of writeToParcel. The non-null asserts throw if
                // either string in the parcel is null.
                return CredentialsResponse(`in`.readString()!!, `in`.readString()!!)
            }

            override fun newArray(size: Int): Array<CredentialsResponse?> {
                return arrayOfNulls(size)
            }

        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streamKey)
        dest.writeString(streamServer)
    }

    override fun describeContents(): Int {
        return 0
    }


}
