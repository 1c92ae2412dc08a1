/*
 * Wraps a list of PrivateToken values so it can be sent as JSON through its generated Moshi
 * adapter, or stored in a Parcel.
 */
package live.sollevel.models.data.centrifuge

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivateTokens(
    val tokens: List<PrivateToken>
) : Parcelable {
    // Parcel layout: token count, then each token's own fields without a null marker.
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { PrivateToken.CREATOR.createFromParcel(parcel) }
    )

    /**
     * For example, two tokens write 2, then the token and channel of the first, then those of the
     * second. The reading constructor reads 2 and calls createFromParcel twice. An empty list
     * writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tokens.size)
        for (token in tokens) {
            token.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivateTokens> = object : Parcelable.Creator<PrivateTokens> {
            override fun createFromParcel(parcel: Parcel): PrivateTokens {
                return PrivateTokens(parcel)
            }

            override fun newArray(size: Int): Array<PrivateTokens?> {
                return arrayOfNulls(size)
            }
        }
    }
}
