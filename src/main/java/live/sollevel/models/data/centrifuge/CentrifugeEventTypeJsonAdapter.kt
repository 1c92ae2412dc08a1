/*
 * Converts CentrifugeEventType to and from a JSON object with one string member named type.
 * Reading walks the object's names, keeps the last type value seen, skips unknown members, and
 * throws if type is null or absent. Writing emits that same single member and rejects a null
 * value.
 */
package live.sollevel.models.data.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CentrifugeEventTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CentrifugeEventType>() {
    /**
     * For the name type, selectName returns index 0 from this list; for any other name it returns
     * -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    override fun fromJson(reader: JsonReader): CentrifugeEventType {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                -1 -> {
                    // Each unknown name is consumed together with its whole value, so nested
                    // objects or arrays under other keys are passed over without error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CentrifugeEventType(
            type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CentrifugeEventType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CentrifugeEventType").append(')')
    }
}
