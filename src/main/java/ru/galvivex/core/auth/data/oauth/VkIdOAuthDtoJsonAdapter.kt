/*
 * Converts VkIdOAuthDto to and from a JSON object whose keys are snake_case, except isNewUser,
 * which keeps its property name. All six keys are required. fromJson reads the object once and
 * sends each value by its options index to one of three shared delegates. It throws as soon as a
 * known key holds null, and after endObject it throws for the first key that never appeared.
 * toJson writes the six keys in options order, so a value passes through this adapter both ways
 * unchanged.
 */
package ru.galvivex.core.auth.data.oauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName", "RedundantVisibilityModifier")
public class VkIdOAuthDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VkIdOAuthDto>() {
    /**
     * The index order matches both the when branches in fromJson and the field order of
     * VkIdOAuthDto. selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("access_token", "refresh_token", "expires_in", "oauth_access_token", "oauth_user_id", "isNewUser")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * One primitive int delegate serves both expires_in and oauth_user_id. A number that an int
     * cannot hold exactly, such as 3000000000 or 1.5, makes it throw instead of being truncated.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expiresIn")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isNewUser")

    override fun fromJson(reader: JsonReader): VkIdOAuthDto {
        var accessToken: String? = null
        var refreshToken: String? = null
        var expiresIn: Int? = null
        var oauthAccessToken: String? = null
        var oauthUserId: Int? = null
        var isNewUser: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The order of keys in the payload does not matter: each branch fills only its own
            // local, and a repeated key overwrites its earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    accessToken =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accessToken", "access_token", reader)
                }
                1 -> {
                    refreshToken =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
                }
                2 -> {
                    expiresIn =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiresIn", "expires_in", reader)
                }
                // oauth_access_token is read into its own field, separate from access_token, and
                // both must be non-null strings.
                3 -> {
                    oauthAccessToken =
                            stringAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("oauthAccessToken", "oauth_access_token", reader)
                }
                4 -> {
                    oauthUserId =
                            intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oauthUserId", "oauth_user_id", reader)
                }
                // isNewUser is matched under its camelCase name. A body that spells it is_new_user
                // finds no match here, is skipped, and then fails the missing check.
                5 -> isNewUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNewUser", "isNewUser", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run in argument order, so the error names the first absent key. For
        // example, a body shaped like VkIdOAuthResponse, which has no isNewUser, passes the first
        // five checks and fails on isNewUser.
        return VkIdOAuthDto(
                accessToken = accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
                refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader),
                expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expires_in", reader),
                oauthAccessToken = oauthAccessToken ?: throw Util.missingProperty("oauthAccessToken",
                        "oauth_access_token", reader),
                oauthUserId = oauthUserId ?: throw Util.missingProperty("oauthUserId", "oauth_user_id", reader),
                isNewUser = isNewUser ?: throw Util.missingProperty("isNewUser", "isNewUser", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VkIdOAuthDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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
        writer.name("isNewUser")
        booleanAdapter.toJson(writer, value.isNewUser)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 for the prefix, 12 for VkIdOAuthDto and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("VkIdOAuthDto").append(')')
    }
}
