/*
 * Holds an animation's url, duration, size and delay. It is built from JSON with defaults for
 * missing keys and stored through Serializer in one fixed order.
 */
package com.vk.dto.status

import com.vk.core.serialize.Serializer
import org.json.JSONObject

data class StatusImagePopupAnimation(
    val url: String,
    val duration: Long,
    val width: Int,
    val height: Int,
    val delay: Long
) : Serializer.StreamParcelableAdapter() {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<StatusImagePopupAnimation> {
            override fun createFromSerializer(serializer: Serializer): StatusImagePopupAnimation {
                return StatusImagePopupAnimation(
                    url = serializer.readString().orEmpty(),
                    duration = serializer.readLong(),
                    width = serializer.readInt(),
                    height = serializer.readInt(),
                    delay = serializer.readLong()
                )
            }

            override fun newArray(size: Int): Array<StatusImagePopupAnimation?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject): StatusImagePopupAnimation {
            // A missing "url" gives "", and missing numbers give 0. A JSON object without these
            // keys therefore gives zero width, height, duration and delay.
            return StatusImagePopupAnimation(
                url = json.optString("url"),
                duration = json.optLong("duration"),
                width = json.optInt("width"),
                height = json.optInt("height"),
                delay = json.optLong("delay")
            )
        }
    }

    /**
     * The order is url, duration, width, height, delay, matching the reads in the CREATOR.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(url)
        serializer.writeLong(duration)
        serializer.writeInt(width)
        serializer.writeInt(height)
        serializer.writeLong(delay)
    }
}
