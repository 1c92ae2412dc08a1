/*
 * Reads and writes TvAuthInfo as a JSON object with five keys. Four string fields share one String
 * adapter, and expires_in goes through a Long adapter. fromJson keeps each value in a nullable
 * local while it walks the object, skips unknown keys and checks completeness only after the
 * closing brace. An explicit null fails immediately with unexpectedNull, and an absent key fails
 * at the end with missingProperty. toJson writes all five keys in a fixed order, regardless of the
 * order they were read in.
 */
package ru.galvivex.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TvAuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TvAuthInfo>() {
    /**
     * selectName returns a position in this list, and the when branches 0 to 4 depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_code",
            "verification_uri", "expires_in", "user_code", "verification_uri_complete")

    /**
     * This one adapter serves verificationUri, userCode and verificationUriComplete as well as
     * deviceCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceCode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "expiresIn")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TvAuthInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): TvAuthInfo {
        var deviceCode: String? = null
        var verificationUri: String? = null
        // expiresIn is kept nullable so that an absent key can be told apart from a real value
        // such as 0.
        var expiresIn: Long? = null
        var userCode: String? = null
        var verificationUriComplete: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an unknown key such as "interval"
            // falls through to -1.
            when (reader.selectName(options)) {
                0 -> deviceCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceCode", "device_code", reader)

                1 -> verificationUri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "verificationUri", "verification_uri", reader)

                2 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expiresIn", "expires_in", reader)

                3 -> userCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userCode", "user_code", reader)

                4 -> verificationUriComplete = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("verificationUriComplete",
                                "verification_uri_complete", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a nested object or array, so an extra key does not
                    // break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Completeness is checked here; for example, an object with every key except user_code
        // fails with missingProperty for userCode.
        return TvAuthInfo(
                deviceCode = deviceCode ?: throw Util.missingProperty("deviceCode", "device_code",
                        reader),
                verificationUri = verificationUri ?: throw Util.missingProperty("verificationUri",
                        "verification_uri", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in",
                        reader),
                userCode = userCode ?: throw Util.missingProperty("userCode", "user_code", reader),
                verificationUriComplete = verificationUriComplete
                        ?: throw Util.missingProperty("verificationUriComplete",
                                "verification_uri_complete", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TvAuthInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key names written here must match the options list so that output can be read back.
        writer.beginObject()
        writer.name("device_code")
        stringAdapter.toJson(writer, value_.deviceCode)
        writer.name("verification_uri")
        stringAdapter.toJson(writer, value_.verificationUri)
        writer.name("expires_in")
        longAdapter.toJson(writer, value_.expiresIn)
        writer.name("user_code")
        stringAdapter.toJson(writer, value_.userCode)
        writer.name("verification_uri_complete")
        stringAdapter.toJson(writer, value_.verificationUriComplete)
        writer.endObject()
    }
}
