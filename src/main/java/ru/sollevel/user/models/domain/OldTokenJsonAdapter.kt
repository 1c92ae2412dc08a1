/*
 * Converts OldToken to and from JSON with Moshi. All three properties are required and none has a
 * default, so fromJson needs no presence mask and no reflective constructor. It collects values
 * into nullable locals and skips unknown keys, and after the object ends it throws missingProperty
 * for any key it never saw.
 */
package ru.sollevel.user.models.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.time.LocalDateTime

class OldTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OldToken>() {

    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken",
            "validUntil")

    /**
     * A single adapter serves both accessToken and refreshToken; the name passed here is used in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "accessToken")

    /**
     * Moshi has no built-in LocalDateTime adapter, so the Moshi instance passed in must have one
     * registered or this lookup throws. That adapter's format decides how validUntil is read and
     * written.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
            moshi.adapter(LocalDateTime::class.java, emptySet(), "validUntil")

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("OldToken").append(')') }

    override fun fromJson(reader: JsonReader): OldToken {
        var accessToken: String? = null
        var refreshToken: String? = null
        var validUntil: LocalDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws immediately; a duplicate key overwrites the earlier value.
                0 -> accessToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("accessToken", "accessToken", reader)
                1 -> refreshToken = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                2 -> validUntil = localDateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("validUntil", "validUntil", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OldToken(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
                    reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
                    reader),
            validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader)
        )
    }

    /**
     * A null value is rejected; otherwise the three keys are written in declaration order.
     */
    override fun toJson(writer: JsonWriter, value: OldToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("validUntil")
        localDateTimeAdapter.toJson(writer, value.validUntil)
        writer.endObject()
    }
}
