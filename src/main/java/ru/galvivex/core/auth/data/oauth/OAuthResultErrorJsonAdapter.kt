/*
 * Converts OAuthResultError to and from JSON with no required keys. fromJson stores whatever known
 * keys it meets, leaves the rest null, and never throws for a missing or null value. Unlike the
 * OAuthResponse adapter it uses nullable delegates, so a body holding only error and
 * error_description parses into a value whose token fields are null. toJson writes all five keys
 * in a fixed order.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName", "RedundantVisibilityModifier")
internal class OAuthResultErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthResultError>() {
    /**
     * Here error comes before error_description, the reverse of TvAuthTokenModelJsonAdapter. Read
     * the branch numbers in fromJson against this list, not that one.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("access_token", "expires_in", "refresh_token", "error", "error_description")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * This is the boxed Long adapter via javaObjectType, so expires_in may be null or absent.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): OAuthResultError {
        var accessToken: String? = null
        var expiresIn: Long? = null
        var refreshToken: String? = null
        var error: String? = null
        var errorDescription: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An empty object gives a value with all five fields null, and a repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                0 -> accessToken = stringAdapter.fromJson(reader)
                1 -> expiresIn = longAdapter.fromJson(reader)
                2 -> refreshToken = stringAdapter.fromJson(reader)
                3 -> error = stringAdapter.fromJson(reader)
                4 -> errorDescription = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OAuthResultError(
                accessToken = accessToken,
                expiresIn = expiresIn,
                refreshToken = refreshToken,
                error = error,
                errorDescription = errorDescription,
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthResultError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null field is either written as null or dropped along with its key, depending on the
        // writer's serializeNulls setting.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresIn)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("error_description")
        stringAdapter.toJson(writer, value.errorDescription)
        writer.endObject()
    }

    /**
     * 38 is the exact length: 21 for the prefix, 16 for OAuthResultError and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("OAuthResultError").append(')')
    }
}
