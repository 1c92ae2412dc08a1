/*
 * Models why a video can't be edited as one of two kinds, Ad or Test, each holding a description.
 * Values come from JSON through the companion parser, which picks the kind from the "code" field.
 * Each kind writes only its description to a Serializer stream, and its own CREATOR reads it back,
 * so whoever restores a value must already know which kind it is.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer
import org.json.JSONObject
import api.request2.JsonParser
import text.normalize

interface VideoEditForbiddenReason : Serializer.StreamParcelable {

    class Ad(
        val description: String
    ) : VideoEditForbiddenReason {

        override fun serializeTo(s: Serializer) {
            // No tag for the kind is written, so only Ad.CREATOR can turn these bytes back into an
            // Ad.
            s.writeString(description)
        }

        override fun hashCode(): Int {
            return description.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality is per kind: an Ad and a Test with the same description are unequal, even
            // though their hash codes match.
            if (other !is Ad) return false
            if (description != other.description) return false
            return true
        }

        override fun toString(): String {
            return "Ad(description=$description)"
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<Ad> {

                override fun createFromSerializer(s: Serializer): Ad {
                    // A null string from the stream becomes an empty description, so the non-null
                    // field is always filled.
                    return Ad(
                        description = s.readString() ?: ""
                    )
                }

                override fun newArray(size: Int): Array<Ad?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Test(
        val description: String
    ) : VideoEditForbiddenReason {

        override fun serializeTo(s: Serializer) {
            s.writeString(description)
        }

        override fun hashCode(): Int {
            return description.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Test) return false
            if (description != other.description) return false
            return true
        }

        override fun toString(): String {
            return "Test(description=$description)"
        }

        companion object {

            @JvmField
            val CREATOR = object : Serializer.Creator<Test> {

                override fun createFromSerializer(s: Serializer): Test {
                    // Reads back the single string that Test.serializeTo writes, with null turned
                    // into an empty description.
                    return Test(
                        description = s.readString() ?: ""
                    )
                }

                override fun newArray(size: Int): Array<Test?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object Companion {

        // Unknown codes and parse failures yield null.
        val parser: JsonParser<VideoEditForbiddenReason?> = object : JsonParser<VideoEditForbiddenReason?> {

            override fun parse(json: JSONObject): VideoEditForbiddenReason? {
                return kotlin.runCatching {
                    // If "code" is absent, optString gives an empty string, which reaches the else
                    // branch and returns null. The code goes through normalize before the match.
                    val code = json.optString("code").normalize()
                    // A missing description also comes back as an empty string, so the parse does
                    // not fail.
                    val description = json.optString("description")

                    when (code) {
                        "ad" -> Ad(description)
                        "test" -> Test(description)

                        else -> null
                    }
                }.getOrNull()
            }
        }
    }
}
