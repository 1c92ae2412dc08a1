/*
 * Converts GalviVexESSDKToken to and from a JSON object by hand, matching five key names against a
 * fixed option table. Reading accepts keys in any order, stores each in a nullable local, skips
 * unknown keys, and builds the token only after the object closes. Writing emits all five keys in
 * a fixed order. String and LocalDateTime conversion is delegated to adapters fetched from the
 * Moshi instance at construction.
 */
package live.sollevel.streamstate.sdk

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.time.LocalDateTime
import com.squareup.moshi.internal.Util

class GalviVexESSDKTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GalviVexESSDKToken>() {

    /**
     * selectName returns indexes in this list's order, so the cases 0 to 4 in fromJson must stay
     * in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("accessToken", "refreshToken", "validUntil", "deviceId", "deviceOs")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accessToken")
    /**
     * This lookup runs once, when this adapter is built, and depends on a LocalDateTime adapter
     * being registered on the given Moshi.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java, emptySet(), "validUntil")

    /**
     * 38 is only the builder's starting capacity; the result is
     * GeneratedJsonAdapter(GalviVexESSDKToken).
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("GalviVexESSDKToken")
        append(')')
    }

    override fun fromJson(reader: JsonReader): GalviVexESSDKToken {
        var accessToken: String? = null
        var refreshToken: String? = null
        var validUntil: LocalDateTime? = null
        var deviceId: String? = null
        var deviceOs: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the key's index in options, or -1 for an unlisted key, whose name and value
            // are both skipped so parsing moves on.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key repeats, the later value overwrites the earlier one.
                0 -> {
                    accessToken = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, naming the key, before the missing-key
                    // checks run.
                    if (accessToken == null) {
                        throw Util.unexpectedNull("accessToken", "accessToken", reader)
                    }
                }
                1 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
                    }
                }
                2 -> {
                    validUntil = localDateTimeAdapter.fromJson(reader)
                    if (validUntil == null) {
                        throw Util.unexpectedNull("validUntil", "validUntil", reader)
                    }
                }
                3 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        throw Util.unexpectedNull("deviceId", "deviceId", reader)
                    }
                }
                4 -> {
                    deviceOs = stringAdapter.fromJson(reader)
                    if (deviceOs == null) {
                        throw Util.unexpectedNull("deviceOs", "deviceOs", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so the first absent field in this order
        // is reported; an object holding only accessToken fails on refreshToken.
        return GalviVexESSDKToken(
            accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
            refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
            validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            deviceOs = deviceOs ?: throw Util.missingProperty("deviceOs", "deviceOs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: GalviVexESSDKToken?) {
        // Refuses null directly; writing a null token requires wrapping this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written every time, in this fixed order.
        writer.beginObject()
        writer.name("accessToken")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refreshToken")
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("validUntil")
        localDateTimeAdapter.toJson(writer, value.validUntil)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("deviceOs")
        stringAdapter.toJson(writer, value.deviceOs)
        writer.endObject()
    }
}
