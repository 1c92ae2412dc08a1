/*
 * Converts SchedulePointDto to and from a JSON object with the keys id, startAt and stopAt. All
 * three keys are required: fromJson rejects a JSON null as soon as it reads one, and rejects an
 * absent key only after endObject. It then calls the primary constructor directly, since no
 * property needs a default. Unknown keys are skipped, and a repeated key keeps its last value.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SchedulePointDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SchedulePointDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "startAt", "stopAt")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
        emptySet(), "id")
    /**
     * One Long adapter is shared by both startAt and stopAt.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType!!,
        emptySet(), "startAt")

    override fun fromJson(reader: JsonReader): SchedulePointDto {
        var id: Int? = null
        var startAt: Long? = null
        var stopAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    startAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startAt", "startAt", reader)
                }

                2 -> {
                    stopAt = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stopAt", "stopAt", reader)
                }
            }
        }
        reader.endObject()
        // Each missing key is reported in declaration order, so an object lacking both id and
        // stopAt fails on id.
        return SchedulePointDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            startAt = startAt ?: throw Util.missingProperty("startAt", "startAt", reader),
            stopAt = stopAt ?: throw Util.missingProperty("stopAt", "stopAt", reader)
        )
    }

    /**
     * Writes the keys in the fixed order id, startAt, stopAt. A null value throws rather than
     * being written, so callers that may pass null need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SchedulePointDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("startAt")
        longAdapter.toJson(writer, value.startAt)
        writer.name("stopAt")
        longAdapter.toJson(writer, value.stopAt)
        writer.endObject()
    }

    /**
     * 38 is the exact length of GeneratedJsonAdapter(SchedulePointDto): 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SchedulePointDto").append(')')
    }
}
