/*
 * Converts HeartbeatResponse to and from a JSON object with one required integer member. fromJson
 * matches each member name against a prepared options table and hands the matched value to Moshi's
 * Int adapter. It skips names it does not know and builds the response only after the object is
 * closed, so the field's position in the object does not matter. toJson writes the same single
 * name back out.
 */
package live.sollevel.models.data.heartbeat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HeartbeatResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HeartbeatResponse>() {

    /**
     * Index 0 of this table is the branch taken in fromJson, and selectName returns -1 for any
     * other name.
     */
    private val options = JsonReader.Options.of("nextRequestInterval")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "nextRequestInterval")

    override fun fromJson(reader: JsonReader): HeartbeatResponse {
        var nextRequestInterval: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here instead of counting as absent. If the key
                    // appears twice, the later value overwrites the earlier one.
                    nextRequestInterval =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nextRequestInterval",
                            "nextRequestInterval",
                            reader
                        )
                }
                -1 -> {
                    // The unknown name is turned into a value and then skipped with its value, so
                    // the loop moves on to the next member.
                    reader.promoteNameToValue()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, for example with the input {}, this throws a missing-property
        // error instead of using a default.
        return HeartbeatResponse(
            nextRequestInterval = nextRequestInterval
                ?: throw Util.missingProperty("nextRequestInterval", "nextRequestInterval", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HeartbeatResponse?) {
        // Null values must be handled by a nullSafe wrapper around this adapter, not here.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("nextRequestInterval")
        intAdapter.toJson(writer, value_.nextRequestInterval)

        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("HeartbeatResponse").append(')')
    }
}
