/*
 * `WebSocket` holds the three values named by the JSON keys "info", "infoPrivate" and
 * "infoLimited". Moshi parses it through the generated-style `WebSocketJsonAdapter` requested by
 * `@JsonClass`. As a `Parcelable`, it writes both strings and then an optional `PrivateToken`
 * behind an int presence flag, and its creator reads them back in the same order.
 */
package live.vkplay.models.domain.channel

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import live.sollevel.models.data.centrifuge.PrivateToken

@JsonClass(generateAdapter = true)
data class WebSocket(
    @Json(name = "info") val info: String,
    @Json(name = "infoPrivate") val infoPrivate: String?,
    @Json(name = "infoLimited") val infoLimited: PrivateToken?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is info, infoPrivate, then the flag with the token. `createFromParcel` must read
     * in this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(info)
        out.writeString(infoPrivate)
        // Writes 0 for a missing token, or 1 followed by the token's own fields, which
        // `PrivateToken.CREATOR` reads back.
        if (infoLimited == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            infoLimited.writeToParcel(out, flags)
        }
    }

    @Suppress("unused")
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WebSocket> = WebSocketCreator()

        class WebSocketCreator : Parcelable.Creator<WebSocket> {

            override fun createFromParcel(input: Parcel): WebSocket {
                // `info` is non-null, so a null read here becomes "". `infoPrivate` keeps null.
                return WebSocket(
                    info = input.readString().orEmpty(),
                    infoPrivate = input.readString(),
                    infoLimited = if (input.readInt() == 0) null else PrivateToken.CREATOR.createFromParcel(input),
                )
            }

            override fun newArray(size: Int): Array<out WebSocket?> {
                return arrayOfNulls(size)
            }
        }
    }
}
