/*
 * Reads and writes a TvAuthTokenModel as a JSON object with the keys access_token, expires_in,
 * refresh_token, error_description and error, none of them required and all of them nullable.
 * fromJson reads the object once. It matches each key against options and passes the value to one
 * of two shared delegate adapters, then builds the model from whatever it found. toJson writes the
 * same five keys back in a fixed order. Because nothing is required, one shape covers both a token
 * payload and an error payload.
 */
package ru.galvivex.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TvAuthTokenModelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TvAuthTokenModel>() {
    /**
     * The index order here drives the when branches in fromJson: selectName returns 0 for
     * access_token through 4 for error, and -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("access_token", "expires_in", "refresh_token", "error_description", "error")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * javaObjectType asks for the boxed Long adapter, so a JSON null gives null instead of
     * failing, which matches the nullable expiresIn.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): TvAuthTokenModel {
        var accessToken: String? = null
        var expiresIn: Long? = null
        var refreshToken: String? = null
        var errorDescription: String? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites its earlier value, so the last one wins. A key
            // that never appears leaves its variable null.
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader)
                1 -> expiresIn = longAdapter.fromJson(reader)
                2 -> refreshToken = stringAdapter.fromJson(reader)
                3 -> errorDescription = stringAdapter.fromJson(reader)
                4 -> error = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TvAuthTokenModel(
                accessToken = accessToken,
                expiresIn = expiresIn,
                refreshToken = refreshToken,
                errorDescription = errorDescription,
                error = error,
        )
    }

    override fun toJson(writer: JsonWriter, value: TvAuthTokenModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // If the writer's serializeNulls is off, each null field drops its key, so a model holding
        // only an error writes just error and error_description.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresIn)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("error_description")
        stringAdapter.toJson(writer, value.errorDescription)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.endObject()
    }

    /**
     * The capacity 38 is the exact length of the result: 21 characters for GeneratedJsonAdapter(
     * plus 16 for TvAuthTokenModel plus one for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TvAuthTokenModel").append(')')
    }
}
