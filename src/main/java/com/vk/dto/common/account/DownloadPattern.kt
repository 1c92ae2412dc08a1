/*
 * Holds one download pattern record: a type, a pattern string and two probabilities. It can be
 * built with defaults, from JSON, or from a Serializer stream. serializeTo writes the fields in
 * the same order the Serializer constructor reads them, and toJson writes the same keys the JSON
 * constructor reads. Equality and hashing cover all four fields.
 */
package com.vk.dto.common.account

import com.vk.core.extensions.optStringOrDefault
import com.vk.core.serialize.Serializer
import org.json.JSONObject

class DownloadPattern(
    @JvmField val type: String = "",
    @JvmField val pattern: String = "",
    @JvmField val probability: Float = 0f,
    @JvmField val errorProbability: Float = 0f,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Missing keys fall back to empty strings and 0.
     */
    constructor(json: JSONObject): this(
            json.optStringOrDefault("type", ""),
            json.optStringOrDefault("pattern", ""),
            json.optDouble("probability", 0.0).toFloat(),
            json.optDouble("error_probability", 0.0).toFloat()
    )
    /**
     * The read order must match serializeTo; a null string throws here.
     */
    constructor(s: Serializer): this(s.readString()!!, s.readString()!!, s.readFloat(), s.readFloat())

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(type)
        serializer.writeString(pattern)
        serializer.writeFloat(probability)
        serializer.writeFloat(errorProbability)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadPattern) return false

        if (type != other.type) return false
        if (pattern != other.pattern) return false
        // Float.compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which
        // keeps equals consistent with Float.hashCode.
        if (probability.compareTo(other.probability) != 0) return false
        if (errorProbability.compareTo(other.errorProbability) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + pattern.hashCode()
        result = 31 * result + probability.hashCode()
        result = 31 * result + errorProbability.hashCode()
        return result
    }

    override fun toString(): String = "DownloadPattern(type=$type, pattern=$pattern, " +
            "probability=$probability, errorProbability=$errorProbability)"

    fun toJson(): JSONObject = JSONObject().apply {
        put("type", type)
        put("pattern", pattern)
        put("probability", probability)
        put("error_probability", errorProbability)
    }

    companion object Companion {
        @JvmField
        val CREATOR = object : Serializer.Creator<DownloadPattern> {
            override fun createFromSerializer(s: Serializer): DownloadPattern {
                return DownloadPattern(s)
            }

            override fun newArray(size: Int): Array<DownloadPattern?> {
                return arrayOfNulls(size)
            }
        }

        fun fromJson(json: JSONObject?): DownloadPattern {
            // A null JSON yields an all-default instance, so the result is never null.
            return if (json == null) DownloadPattern() else DownloadPattern(json)
        }
    }
}
