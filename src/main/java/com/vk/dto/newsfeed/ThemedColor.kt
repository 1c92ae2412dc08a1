/*
 * Holds an optional light-theme and dark-theme color and carries them through two formats: a
 * binary stream, where CREATOR reads the two nullable ints back in the same order serializeTo
 * writes them, and JSON, where each present color becomes six hex digits. Equality and hashing use
 * both fields.
 */
package com.vk.dto.newsfeed

import com.vk.core.serialize.Serializer

import com.vk.core.util.JsonSerializable

import org.json.JSONObject

class ThemedColor(val light: Int?, val dark: Int?) : Serializer.StreamParcelable, JsonSerializable {
    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ThemedColor> {
            // Reads light before dark; this must match the write order in serializeTo, or the two
            // colors swap.
            override fun createFromSerializer(s: Serializer) = ThemedColor(s.readNullableInt(), s.readNullableInt())
            override fun newArray(size: Int): Array<ThemedColor?> = arrayOfNulls(size)
        }
    }

    override fun serializeTo(s: Serializer) {
        s.writeNullableInt(light)
        s.writeNullableInt(dark)
    }

    /**
     * Serialize this object as json
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        // The mask drops the alpha byte, so 0xFF112233 is written as "112233"; a null color leaves
        // its key out of the JSON.
        light?.let { color -> json.put("light", String.format("%06X", color and 0xFFFFFF)) }
        dark?.let { color -> json.put("dark", String.format("%06X", color and 0xFFFFFF)) }
        return json
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemedColor) return false

        if (light != other.light) return false
        if (dark != other.dark) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so null and 0 hash the same, while equals still tells them
        // apart.
        var result = light ?: 0
        result = 31 * result + (dark ?: 0)
        return result
    }

    override fun toString() = "ThemedColor(light=$light, dark=$dark)"
}
