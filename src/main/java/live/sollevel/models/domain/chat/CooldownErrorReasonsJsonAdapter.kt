/*
 * Reads and writes CooldownErrorReasons as a JSON object with Moshi. fromJson collects fields into
 * nullable locals and skips unknown keys. It then requires type but lets remainingTime stay null,
 * whether the key is absent or explicitly null. toJson writes both keys, so a null remainingTime
 * is handed to the writer as a null value.
 */
package live.sollevel.models.domain.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CooldownErrorReasonsJsonAdapter(moshi: Moshi) : JsonAdapter<CooldownErrorReasons>() {

    private val options: JsonReader.Options = JsonReader.Options.of("type", "remainingTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * javaObjectType requests the boxed Long adapter, so a JSON null becomes a Kotlin null instead
     * of failing.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "remainingTime")

    @Suppress("ReturnCount")
    override fun fromJson(reader: JsonReader): CooldownErrorReasons {
        var type: String? = null
        var remainingTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Unlike remainingTime, type rejects a JSON null outright with an error naming
                    // the field.
                    type =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    // There is no null check here, so an explicit null and a missing key both
                    // leave remainingTime null.
                    remainingTime = longAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return CooldownErrorReasons(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            remainingTime = remainingTime
        )
    }

    override fun toJson(writer: JsonWriter, value_: CooldownErrorReasons?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("remainingTime")
        longAdapter.toJson(writer, value_.remainingTime)
        writer.endObject()
    }

    /**
     * The capacity is 42 = 21 for the prefix + 20 for the class name + 1 for the parenthesis, so
     * the builder is sized exactly.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("CooldownErrorReasons")
        append(')')
    }
}
