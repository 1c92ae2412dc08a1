/*
 * Converts SmileDto.SmileAccessDto between its Kotlin form and a JSON object with the keys
 * "allowed", "type" and "subscriptionLevel". fromJson gathers values into local variables by key
 * index and builds the object only after the closing brace is read. allowed and type are required,
 * while subscriptionLevel is optional. The JSON key "type" fills the Kotlin property
 * smileAccessType, which is why the error calls pass two different names.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class SmileDto_SmileAccessDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SmileDto.SmileAccessDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "allowed",
        "type",
        "subscriptionLevel"
    )

    /**
     * Requests the primitive boolean type, unlike the boxed Boolean that the SmileDto adapter asks
     * for.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "allowed"
        )

    private val accessTypeAdapter: JsonAdapter<SmileDto.SmileAccessDto.SmileAccessTypeDto> =
        moshi.adapter(
            SmileDto.SmileAccessDto.SmileAccessTypeDto::class.java,
            emptySet(),
            "smileAccessType"
        )

    /**
     * Typed as nullable because subscriptionLevel may be absent or JSON null, and fromJson stores
     * whatever this adapter returns without a check.
     */
    private val subscriptionLevelAdapter: JsonAdapter<SmileDto.SmileAccessDto.SubscriptionLevelDto?> =
        moshi.adapter(
            SmileDto.SmileAccessDto.SubscriptionLevelDto::class.java,
            emptySet(),
            "subscriptionLevel"
        )

    /**
     * An object holding only "allowed" and "type" yields subscriptionLevel = null. Dropping
     * "allowed" throws from missingProperty once the object has been closed, and a later duplicate
     * key replaces the earlier value.
     */
    override fun fromJson(reader: JsonReader): SmileDto.SmileAccessDto {
        reader.beginObject()
        var accessAllowed: Boolean? = null
        var accessType: SmileDto.SmileAccessDto.SmileAccessTypeDto? = null
        var subscriptionLevel: SmileDto.SmileAccessDto.SubscriptionLevelDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    if (booleanAdapter.fromJson(reader).also { accessAllowed = it } == null) {
                        throw Util.unexpectedNull(
                            "allowed",
                            "allowed", reader
                        )
                    }

                // The error names both the property smileAccessType and the key "type", so a
                // failure can be traced from either side.
                1 ->
                    if (accessTypeAdapter.fromJson(reader).also { accessType = it } == null) {
                        throw Util.unexpectedNull(
                            "smileAccessType",
                            "type", reader
                        )
                    }

                2 -> subscriptionLevel = subscriptionLevelAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SmileDto.SmileAccessDto(
            allowed = accessAllowed ?: throw Util.missingProperty(
                "allowed",
                "allowed",
                reader
            ),
            smileAccessType = accessType ?: throw Util.missingProperty(
                "smileAccessType",
                "type",
                reader
            ),
            subscriptionLevel = subscriptionLevel
        )
    }

    /**
     * Writes the subscriptionLevel key even when its value is null, and writes the property
     * smileAccessType under the key "type" that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: SmileDto.SmileAccessDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("allowed")
        booleanAdapter.toJson(writer, value_.allowed)
        writer.name("type")
        accessTypeAdapter.toJson(writer, value_.smileAccessType)
        writer.name("subscriptionLevel")
        subscriptionLevelAdapter.toJson(writer, value_.subscriptionLevel)
        writer.endObject()
    }

    /**
     * 45 is the exact length: a 21-character prefix, 23 for "SmileDto.SmileAccessDto" and 1 for
     * the parenthesis.
     */
    override fun toString(): String {
        return buildString(45) {
            append("GeneratedJsonAdapter(")
            append("SmileDto.SmileAccessDto")
            append(')')
        }
    }
}
