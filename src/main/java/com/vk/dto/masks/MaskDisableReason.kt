/*
 * Holds a title, subtitle and link that explain why a mask is disabled, with value equality over
 * all three fields. It can be built from a JSON object, or written to and read back from a
 * Serializer stream. The fields are written and read in the same fixed order.
 */
package com.vk.dto.masks

import com.vk.core.serialize.Serializer
import org.json.JSONObject

class MaskDisableReason(var title: String?, var subtitle: String?, var url: String?) :
    Serializer.StreamParcelableAdapter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes, not using an is-check, means an instance of a subclass never
        // equals a plain MaskDisableReason.
        if (other?.javaClass != javaClass) return false

        other as MaskDisableReason

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0. Equal objects therefore hash alike, matching equals.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    /**
     * The order title, subtitle, url must stay the same as the reads in CREATOR, or the fields
     * come back swapped.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeString(subtitle)
        s.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<MaskDisableReason> = object : Serializer.Creator<MaskDisableReason> {
            // Kotlin evaluates the arguments left to right, so the three reads fill title,
            // subtitle and url in the order they were written.
            override fun createFromSerializer(s: Serializer): MaskDisableReason =
                MaskDisableReason(s.readString(), s.readString(), s.readString())

            override fun newArray(size: Int): Array<MaskDisableReason?> = arrayOfNulls(size)
        }

        // A "reason" field replaces the title/subtitle pair and leaves no title.
        fun fromJson(jo: JSONObject): MaskDisableReason = MaskDisableReason(
            if (jo.has("reason")) null else jo.optString("title"),
            if (jo.has("reason")) jo.optString("reason") else jo.optString("subtitle"),
            jo.optString("url")
        )
    }

}
