package com.vk.common.links

import android.os.Bundle
import com.vk.core.serialize.Serializer

/**
 * A link that leads out of the app: its [url] and the [payload] that goes with the visit.
 */
class AwayLink(val url: String, val payload: Bundle?) : Serializer.StreamParcelableAdapter() {

    /**
     * url is written before payload, and createFromSerializer reads them in the same order.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(url)
        s.writeBundle(payload)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<AwayLink> = object : Serializer.Creator<AwayLink> {
            override fun createFromSerializer(s: Serializer): AwayLink =
                AwayLink(s.readString().orEmpty(), s.readBundle(AwayLink::class.java.classLoader))

            override fun newArray(size: Int): Array<AwayLink?> = arrayOfNulls(size)
        }
    }
}
