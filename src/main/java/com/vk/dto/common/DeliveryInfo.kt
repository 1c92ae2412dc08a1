/*
 * Wraps an optional delivery text so it can be written to and read back from a Serializer stream,
 * or built from a JSON object. serializeTo and CREATOR each handle the one string, and equality
 * compares only that text.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import com.vk.core.extensions.optStringOrNull
import api.request2.JsonParser
import org.json.JSONObject

class DeliveryInfo(val text: String?) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) = s.writeString(text)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeliveryInfo

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // A null text hashes to 0, which agrees with equals treating two null texts as equal.
        return text?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DeliveryInfo(text=$text)"
    }

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<DeliveryInfo> {
            override fun createFromSerializer(s: Serializer) = DeliveryInfo(s.readString())
            override fun newArray(size: Int) = arrayOfNulls<DeliveryInfo>(size)
        }

        val parser: JsonParser<DeliveryInfo> = object : JsonParser<DeliveryInfo> {
            // Only the "text" key is read, and any other keys in the object are ignored.
            override fun parse(json: JSONObject): DeliveryInfo = DeliveryInfo(json.optStringOrNull("text"))
        }
    }
}
