/*
 * Converts OAuthResponse to and from JSON, and all three keys are required. fromJson collects
 * values into nullable locals while it reads the object, and rejects an explicit JSON null at the
 * moment it is read. Only after endObject does it check that each key was seen at all, so a null
 * key and an absent key fail with different errors. toJson writes the three keys in a fixed order.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OAuthResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("access_token", "expires_in", "refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * This asks for the primitive long adapter, so a JSON null for expires_in ends in an exception
     * and is never stored.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): OAuthResponse {
        var accessToken: String? = null
        var expiresIn: Long? = null
        var refreshToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Util.unexpectedNull builds a JsonDataException that names the property, its
                    // JSON key and the reader's path, for a key that is present but null.
                    accessToken =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                1 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                2 -> {
                    refreshToken =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The reader sits on the unmatched name, so skipName must come first and
                    // skipValue second to step past the whole pair.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and Util.missingProperty reports it.
        // For example, an object holding only access_token and expires_in fails here on
        // refreshToken.
        return OAuthResponse(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresIn)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.endObject()
    }

    /**
     * 35 is the exact length: 21 for the prefix, 13 for OAuthResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OAuthResponse").append(')')
    }
}
