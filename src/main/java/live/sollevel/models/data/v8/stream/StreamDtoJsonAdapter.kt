/*
 * Converts StreamDto to and from a JSON object with Moshi's streaming API. fromJson reads keys in
 * any order into eleven local slots and rejects an explicit null for a required property as soon
 * as it is read. After the object closes, it rejects any required property that never appeared,
 * and only then builds the DTO. toJson writes all eleven keys in declaration order. Adapters for
 * strings, longs, the counters object and the titleData list are looked up once at construction
 * and shared across properties of the same type.
 */
package live.sollevel.models.data.v8.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.v8.common.media.MediaDataElem

class StreamDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamDto>() {
    /**
     * Position in this list is the index selectName returns, and each index n fills resultN below;
     * for example "counters" is index 7 and lands in result7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "previewUrl",
            "categoryId", "startedAt", "endedAt", "titleData", "title",
            "counters", "channelId", "slotId", "subscriptionLevelId")

    /**
     * Shared by id, previewUrl, categoryId, startedAt and title, whose nulls the read loop rejects
     * itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Serves both endedAt and subscriptionLevelId, where a JSON null is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "endedAt")

    private val listOfMediaDataElemAdapter: JsonAdapter<List<MediaDataElem>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            MediaDataElem::class.java), emptySet(), "titleData")

    private val streamCountersAdapter: JsonAdapter<StreamCounters> = moshi.adapter(StreamCounters::class.java,
            emptySet(), "counters")

    /**
     * Looked up with the primitive long class, and used only for channelId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "channelId")

    /**
     * Uses the boxed Long class so slotId can be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "slotId")

    override fun toString(): String = "GeneratedJsonAdapter(${"StreamDto"})"

    /**
     * Slots stay nullable during the loop even for required properties, since absence can only be
     * judged after the whole object is read.
     */
    override fun fromJson(reader: JsonReader): StreamDto {
        var result0: String? = null
        var result1: String? = null
        var result2: String? = null
        var result3: String? = null
        var result4: String? = null
        var result5: List<MediaDataElem>? = null
        var result6: String? = null
        var result7: StreamCounters? = null
        var result8: Long? = null
        var result9: Long? = null
        var result10: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unrecognized key is not consumed by selectName, so its name and then its
                    // value are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    result0 = this.stringAdapter.fromJson(reader)
                    // A key present with a null value fails here with unexpectedNull, while a key
                    // that is absent fails later with missingProperty, so error messages
                    // distinguish the two cases.
                    if (result0 == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    result1 = this.stringAdapter.fromJson(reader)
                    if (result1 == null) throw Util.unexpectedNull("previewUrl",
                            "previewUrl", reader)
                }
                2 -> {
                    result2 = this.stringAdapter.fromJson(reader)
                    if (result2 == null) throw Util.unexpectedNull("categoryId", "categoryId",
                            reader)
                }
                3 -> {
                    result3 = this.stringAdapter.fromJson(reader)
                    if (result3 == null) throw Util.unexpectedNull("startedAt", "startedAt",
                            reader)
                }
                // Optional properties accept null, and a repeated key overwrites an earlier value,
                // even with null.
                4 -> result4 = this.nullableStringAdapter.fromJson(reader)
                5 -> result5 = this.listOfMediaDataElemAdapter.fromJson(reader)
                6 -> {
                    result6 = this.stringAdapter.fromJson(reader)
                    if (result6 == null) throw Util.unexpectedNull("title", "title", reader)
                }
                7 -> {
                    result7 = this.streamCountersAdapter.fromJson(reader)
                    if (result7 == null) throw Util.unexpectedNull("counters", "counters",
                            reader)
                }
                8 -> {
                    result8 = this.longAdapter.fromJson(reader)
                    if (result8 == null) throw Util.unexpectedNull("channelId", "channelId",
                            reader)
                }
                9 -> result9 = this.nullableLongAdapter.fromJson(reader)
                10 -> result10 = this.nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Only the seven required slots are checked; the four optional ones pass through as read,
        // null when absent.
        if (result0 == null) throw Util.missingProperty("id", "id", reader)
        if (result1 == null) throw Util.missingProperty("previewUrl", "previewUrl", reader)
        if (result2 == null) throw Util.missingProperty("categoryId", "categoryId", reader)
        if (result3 == null) throw Util.missingProperty("startedAt", "startedAt", reader)
        if (result6 == null) throw Util.missingProperty("title", "title", reader)
        if (result7 == null) throw Util.missingProperty("counters", "counters", reader)
        if (result8 == null) throw Util.missingProperty("channelId", "channelId", reader)
        return StreamDto(
                result0!!,
                result1!!,
                result2!!,
                result3!!,
                result4,
                result5,
                result6!!,
                result7!!,
                result8!!,
                result9,
                result10)
    }

    override fun toJson(writer: JsonWriter, value_: StreamDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("previewUrl")
        this.stringAdapter.toJson(writer, value_.previewUrl)
        writer.name("categoryId")
        this.stringAdapter.toJson(writer, value_.categoryId)
        writer.name("startedAt")
        this.stringAdapter.toJson(writer, value_.startedAt)
        writer.name("endedAt")
        // Optional properties are written as JSON null when unset; whether the writer emits or
        // drops such a pair depends on its serializeNulls setting.
        this.nullableStringAdapter.toJson(writer, value_.endedAt)
        writer.name("titleData")
        this.listOfMediaDataElemAdapter.toJson(writer, value_.titleData)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("counters")
        this.streamCountersAdapter.toJson(writer, value_.counters)
        writer.name("channelId")
        this.longAdapter.toJson(writer, value_.channelId)
        writer.name("slotId")
        this.nullableLongAdapter.toJson(writer, value_.slotId)
        writer.name("subscriptionLevelId")
        this.nullableStringAdapter.toJson(writer, value_.subscriptionLevelId)
        writer.endObject()
    }
}
