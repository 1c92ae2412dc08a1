package com.vk.feed.core.models

import com.vk.core.serialize.Serializer

import com.vk.core.util.JsonSerializable

import org.json.JSONObject

/**
 * Holds an optional light-theme color and an optional dark-theme color, stored through the project
 * Serializer and exported as JSON. serializeTo and CREATOR write and read light then dark as
 * nullable ints, so their order must match. toJson leaves out whichever value is null.
 */
class ThemedColor(val light: Int?, val dark: Int?) : Serializer.StreamParcelable, JsonSerializable {

    override fun serializeTo(s: Serializer) {
        s.writeNullableInt(light)
        s.writeNullableInt(dark)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemedColor) return false

        if (light != other.light) return false
        if (dark != other.dark) return false

        return true
    }

    override fun hashCode(): Int {
        var result = light?.hashCode() ?: 0
        result = 31 * result + (dark?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ThemedColor(light=$light, dark=$dark)"
    }

    companion object {
        @JvmField
        val CREATOR = object: Serializer.Creator<ThemedColor> {
            override fun createFromSerializer(s: Serializer): ThemedColor {
                return ThemedColor(
                    light = s.readNullableInt(),
                    dark = s.readNullableInt()
                )
            }

            override fun newArray(size: Int) =
                arrayOfNulls<ThemedColor?>(size)
        }
    }

    /**
     * A theme whose color is null gets no key, so an object with both colors null yields an empty
     * JSON object.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()

        // Colors are written as six-digit hex RGB, alpha dropped.
        if (light != null) json.put("light", String.format("%06X", 0xFFFFFF and light))
        // For example, 0xFF336699 masked with 0xFFFFFF becomes 0x336699 and is written as
        // "336699", and 0x0000FF is zero-padded to "0000FF".
        if (dark != null) json.put("dark", String.format("%06X", 0xFFFFFF and dark))

        return json
    }
}
