/*
 * Converts OAuthResultDto to and from a JSON object keyed by the property names themselves:
 * accessToken, expiresIn, refreshToken and isNewUser. Every key is required. fromJson reads the
 * object once into nullable locals and fails at once on an explicit null. After endObject it fails
 * on any key that never appeared. toJson writes the four keys in declaration order, so fromJson
 * can read its output back.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "RedundantVisibilityModifier")
internal class OAuthResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthResultDto>() {
    /**
     * These keys are camelCase, unlike the snake_case keys of OAuthResponse. A snake_case payload
     * would match none of them, and every field would be reported missing.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "expiresIn", "refreshToken", "isNewUser")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "expiresIn")

    /**
     * Boolean::class.java resolves to the primitive boolean type, so a JSON null for isNewUser
     * never reaches the constructor.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isNewUser")

    override fun fromJson(reader: JsonReader): OAuthResultDto {
        var accessToken: String? = null
        var expiresIn: Long? = null
        var refreshToken: String? = null
        var isNewUser: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The branch numbers follow the options order, and a repeated key overwrites its
            // earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    accessToken =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "accessToken", reader)
                }
                1 -> expiresIn = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
                2 -> {
                    refreshToken =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                }
                // isNewUser accepts only JSON true or false. A payload without this key, such as
                // one shaped like OAuthResponse, fails in the missingProperty check below.
                3 -> isNewUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUser", "isNewUser", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The Elvis checks run in argument order, so when several keys are absent the error names
        // the first of them, accessToken before expiresIn.
        return OAuthResultDto(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
                isNewUser = isNewUser ?: throw Util.missingProperty("isNewUser", "isNewUser", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthResultDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("expiresIn")
        longAdapter.toJson(writer, value.expiresIn)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("isNewUser")
        booleanAdapter.toJson(writer, value.isNewUser)
        writer.endObject()
    }

    /**
     * 36 is the exact length: 21 for the prefix, 14 for OAuthResultDto and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OAuthResultDto").append(')')
    }
}
