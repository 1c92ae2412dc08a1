/*
 * Reads and writes SmileDto objects as JSON objects through Moshi's streaming JsonReader and
 * JsonWriter. The constructor asks the Moshi instance for one delegate adapter per value type.
 * fromJson matches each incoming key against the options table by index, hands the value to the
 * matching delegate and keeps the result in a local variable. Once the object closes, the six
 * string fields and imageFormat must all have been seen or construction fails, while isAnimated
 * and access may stay null. toJson writes the nine keys in a fixed order whatever their values.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR SmileDto MOSHI ENTITY
 */
class SmileDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SmileDto>() {
    /**
     * Key order here fixes the index that selectName returns and that the when branches in
     * fromJson test, so "id" is 0 and "imageFormat" is 8; reordering or inserting a key must be
     * mirrored in those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "baseName",
        "name",
        "smallUrl",
        "mediumUrl",
        "largeUrl",
        "isAnimated",
        "access",
        "imageFormat"
    )

    /**
     * One String adapter serves all six string keys; the trailing "id" argument only names the
     * field in lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * javaObjectType asks for the boxed java.lang.Boolean rather than primitive boolean, matching
     * isAnimated, which fromJson stores without a null check.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isAnimated"
        )

    private val smileAccessAdapter: JsonAdapter<SmileDto.SmileAccessDto> = moshi.adapter(
        SmileDto.SmileAccessDto::class.java,
        emptySet(),
        "access"
    )

    private val imageFormatAdapter: JsonAdapter<SmileDto.ImageFormatTypeDto> = moshi.adapter(
        SmileDto.ImageFormatTypeDto::class.java,
        emptySet(),
        "imageFormat"
    )

    /**
     * Expects the reader at the start of an object. Duplicate keys overwrite: "name":"a" followed
     * by "name":"b" leaves "b". A key present with JSON null fails at once through unexpectedNull,
     * while a key never seen fails only after endObject through missingProperty. Both pass the
     * Kotlin name, the JSON key and the reader, so the resulting JsonDataException can point at
     * the failing path.
     */
    override fun fromJson(reader: JsonReader): SmileDto {
        reader.beginObject()
        var id: String? = null
        var baseName: String? = null
        var name: String? = null
        var smallUrl: String? = null
        var mediumUrl: String? = null
        var largeUrl: String? = null
        var isAnimated: Boolean? = null
        var access: SmileDto.SmileAccessDto? = null
        var imageFormat: SmileDto.ImageFormatTypeDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // has to be skipped before its value is skipped.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // also() stores the decoded value in id before the null test, so a JSON null
                    // throws here instead of being reported later as a missing property.
                    if (stringAdapter.fromJson(reader).also { id = it } == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id", reader
                        )
                    }
                }

                1 ->
                    if (stringAdapter.fromJson(reader).also { baseName = it } == null) {
                        throw Util.unexpectedNull(
                            "baseName",
                            "baseName", reader
                        )
                    }

                2 ->
                    if (stringAdapter.fromJson(reader).also { name = it } == null) {
                        throw Util.unexpectedNull(
                            "name",
                            "name", reader
                        )
                    }

                3 ->
                    if (stringAdapter.fromJson(reader).also { smallUrl = it } == null) {
                        throw Util.unexpectedNull(
                            "smallUrl",
                            "smallUrl", reader
                        )
                    }

                4 ->
                    if (stringAdapter.fromJson(reader).also { mediumUrl = it } == null) {
                        throw Util.unexpectedNull(
                            "mediumUrl",
                            "mediumUrl", reader
                        )
                    }

                5 ->
                    if (stringAdapter.fromJson(reader).also { largeUrl = it } == null) {
                        throw Util.unexpectedNull(
                            "largeUrl",
                            "largeUrl", reader
                        )
                    }

                // isAnimated and access treat JSON null and absence alike, leaving the local null,
                // and it passes unchanged to the constructor.
                6 -> isAnimated = booleanAdapter.fromJson(reader)
                7 -> access = smileAccessAdapter.fromJson(reader)
                8 ->
                    if (imageFormatAdapter.fromJson(reader).also { imageFormat = it } == null) {
                        throw Util.unexpectedNull(
                            "imageFormat",
                            "imageFormat", reader
                        )
                    }
            }
        }
        // The required-key checks below wait until the whole object is read because keys may
        // arrive in any order.
        reader.endObject()
        return SmileDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            baseName = baseName ?: throw Util.missingProperty("baseName", "baseName", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            smallUrl = smallUrl ?: throw Util.missingProperty("smallUrl", "smallUrl", reader),
            mediumUrl = mediumUrl ?: throw Util.missingProperty("mediumUrl", "mediumUrl", reader),
            largeUrl = largeUrl ?: throw Util.missingProperty("largeUrl", "largeUrl", reader),
            isAnimated = isAnimated,
            access = access,
            imageFormat = imageFormat ?: throw Util.missingProperty(
                "imageFormat",
                "imageFormat",
                reader
            )
        )
    }

    /**
     * Writes every key in the same order as the options table, including isAnimated and access
     * when they are null, so the output shape does not depend on the values; a null SmileDto is
     * refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SmileDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("baseName")
        stringAdapter.toJson(writer, value_.baseName)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("smallUrl")
        stringAdapter.toJson(writer, value_.smallUrl)
        writer.name("mediumUrl")
        stringAdapter.toJson(writer, value_.mediumUrl)
        writer.name("largeUrl")
        stringAdapter.toJson(writer, value_.largeUrl)
        writer.name("isAnimated")
        booleanAdapter.toJson(writer, value_.isAnimated)
        writer.name("access")
        smileAccessAdapter.toJson(writer, value_.access)
        writer.name("imageFormat")
        imageFormatAdapter.toJson(writer, value_.imageFormat)
        writer.endObject()
    }

    /**
     * The capacity 30 equals the built string's length: 21 characters for the prefix, 8 for
     * "SmileDto" and 1 for the closing parenthesis.
     */
    override fun toString(): String {
        return buildString(30) {
            append("GeneratedJsonAdapter(")
            append("SmileDto")
            append(')')
        }
    }
}
