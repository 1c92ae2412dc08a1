/*
 * Converts a VkIdOAuthResponse to and from a JSON object with five snake_case keys using Moshi.
 * fromJson reads the keys in any order into nullable locals, then checks that all five were set
 * before it builds the response. toJson writes the same keys in a fixed order. One string adapter
 * and one int adapter do the value work in both directions.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VkIdOAuthResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VkIdOAuthResponse>() {
    /**
     * The order of these names fixes the indices 0 to 4 tested in fromJson, so reordering them
     * without changing the branches would send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("access_token",
        "refresh_token", "expires_in", "oauth_access_token", "oauth_user_id")

    /**
     * This string adapter serves all three string keys, and the int adapter below serves
     * expires_in and oauth_user_id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "accessToken")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "expiresIn")

    override fun fromJson(reader: JsonReader): VkIdOAuthResponse {
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Int? = null
        var oauthAccessToken: String? = null
        var oauthUserId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching option's index, or -1 for an unknown key. A key
            // repeated in the input overwrites its earlier value, because each branch just
            // assigns.
            when (reader.selectName(options)) {
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here as unexpectedNull, which is separate
                    // from the key being absent. The other branches follow the same rule.
                    if (accessToken == null) {
                        throw Util.unexpectedNull("accessToken", "access_token", reader)
                    }
                }
                1 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                    }
                }
                2 -> {
                    expiresIn = intAdapter.fromJson(reader)
                    if (expiresIn == null) {
                        throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                    }
                }
                3 -> {
                    oauthAccessToken = stringAdapter.fromJson(reader)
                    if (oauthAccessToken == null) {
                        throw Util.unexpectedNull("oauthAccessToken", "oauth_access_token", reader)
                    }
                }
                4 -> {
                    oauthUserId = intAdapter.fromJson(reader)
                    if (oauthUserId == null) {
                        throw Util.unexpectedNull("oauthUserId", "oauth_user_id", reader)
                    }
                }
                // Unknown property name
                -1 -> {
                    // The unmatched name has not been consumed, so it must be skipped before its
                    // value to leave the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null, and these checks report the first
        // absent one in this order. For example, input holding only access_token fails on
        // refresh_token.
        if (accessToken == null) {
            throw Util.missingProperty("accessToken", "access_token", reader)
        }

        if (refreshToken == null) {
            throw Util.missingProperty("refreshToken", "refresh_token", reader)
        }

        if (expiresIn == null) {
            throw Util.missingProperty("expiresIn", "expires_in", reader)
        }

        if (oauthAccessToken == null) {
            throw Util.missingProperty("oauthAccessToken", "oauth_access_token", reader)
        }

        if (oauthUserId == null) {
            throw Util.missingProperty("oauthUserId", "oauth_user_id", reader)
        }

        return VkIdOAuthResponse(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expiresIn = expiresIn,
            oauthAccessToken = oauthAccessToken,
            oauthUserId = oauthUserId
        )
    }

    override fun toJson(writer: JsonWriter, value: VkIdOAuthResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys always come out in this order, whatever order they were read in.
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("expires_in")
        intAdapter.toJson(writer, value.expiresIn)
        writer.name("oauth_access_token")
        stringAdapter.toJson(writer, value.oauthAccessToken)
        writer.name("oauth_user_id")
        intAdapter.toJson(writer, value.oauthUserId)
        writer.endObject()
    }

    /**
     * The capacity of 39 is the exact result length: 21 characters for the prefix, 17 for the type
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("VkIdOAuthResponse").append(')')
    }
}
