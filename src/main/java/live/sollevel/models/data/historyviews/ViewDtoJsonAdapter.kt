/*
 * Converts ViewDto to and from a JSON object with a required "record" member and an optional
 * "lastWatchedAt" member. fromJson collects both members in any order, delegates each value to its
 * own Moshi adapter, and skips unknown names. It requires only the record to be present. toJson
 * always writes both names in a fixed order.
 */
package live.sollevel.models.data.historyviews

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import live.sollevel.models.data.records.RecordDto

class ViewDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ViewDto>() {

    /**
     * Index 0 is "record" and index 1 is "lastWatchedAt", which match the branches in fromJson.
     */
    private val options = JsonReader.Options.of("record", "lastWatchedAt")

    private val recordAdapter = moshi.adapter<RecordDto>(RecordDto::class.java, emptySet(), "record")

    /**
     * The boxed Long type is requested so that Moshi's adapter can read a JSON null as null
     * instead of failing.
     */
    private val lastWatchedAtAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "lastWatchedAt")

    override fun fromJson(reader: JsonReader): ViewDto {
        var record: RecordDto? = null
        var lastWatchedAt: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null record fails at once. An absent record fails later, when
                    // the object is built.
                    record = recordAdapter.fromJson(reader) ?: throw Util.unexpectedNull("record", "record", reader)
                }
                1 -> {
                    // Both an explicit null and an absent member leave lastWatchedAt as null, so
                    // neither case raises an error.
                    lastWatchedAt = lastWatchedAtAdapter.fromJson(reader)
                }
                -1 -> {
                    // The unknown member's name and value are both skipped.
                    reader.promoteNameToValue()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ViewDto(
            record = record ?: throw Util.missingProperty("record", "record", reader),
            lastWatchedAt = lastWatchedAt
        )
    }

    override fun toJson(writer: JsonWriter, value_: ViewDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("record")
        recordAdapter.toJson(writer, value_.record)

        // This member is written even when its value is null. Whether a null actually appears in
        // the output depends on the writer's serializeNulls setting.
        writer.name("lastWatchedAt")
        lastWatchedAtAdapter.toJson(writer, value_.lastWatchedAt)

        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("ViewDto").append(')')
    }
}
