/*
 * Reads and writes MediaDataElem, a JSON object that may carry a "mediaDataText" object, a
 * "mediaDataMention" object, both or neither. Each value is handed to the adapter Moshi supplies
 * for the matching nested type, so the nested fields are parsed inside those adapters. Neither key
 * is required, and this adapter makes no null or missing-key check of its own. toJson always
 * writes both keys and passes each field, even a null one, to its nested adapter.
 */
package live.sollevel.models.data.v8.common.media

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ###### Generated Adapter
 *
 * Adapter является обратной стороной [live.sollevel.models.data.v8.common.media.MediaDataElem] в (De)Serialization'е
 */
@Suppress("unused")
class MediaDataElemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MediaDataElem>() {

    /**
     * Index 0 feeds text and index 1 feeds mention. The JSON names differ from the Kotlin property
     * names, so renaming a property does not change the wire format.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mediaDataText",
        "mediaDataMention"
    )

    /**
     * The nullable type parameter lets a null result flow straight into the field.
     */
    private val mediaDataElemTextAdapter: JsonAdapter<MediaDataElemText?> = moshi.adapter(
        MediaDataElemText::class.java,
        emptySet(),
        "text"
    )

    private val mediaDataElemMentionAdapter: JsonAdapter<MediaDataElemMention?> = moshi.adapter(
        MediaDataElemMention::class.java,
        emptySet(),
        "mention"
    )

    override fun fromJson(reader: JsonReader): MediaDataElem {
        var text: MediaDataElemText? = null
        var mention: MediaDataElemMention? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the adapters for required fields, this stores whatever the nested adapter
                // returns, including null.
                0 -> text = mediaDataElemTextAdapter.fromJson(reader)
                1 -> mention = mediaDataElemMentionAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys leave the locals null, so {} yields MediaDataElem(text = null, mention =
        // null).
        return MediaDataElem(
            text = text,
            mention = mention
        )
    }

    override fun toJson(writer: JsonWriter, value: MediaDataElem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediaDataText")
        // A null field is still passed down, so what appears in the output then depends on the
        // nested adapter and on the writer's null setting.
        mediaDataElemTextAdapter.toJson(writer, value.text)
        writer.name("mediaDataMention")
        mediaDataElemMentionAdapter.toJson(writer, value.mention)
        writer.endObject()
    }

    /**
     * The capacity 35 is 21 for "GeneratedJsonAdapter(", plus 13 for "MediaDataElem", plus 1 for
     * ")".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MediaDataElem").append(')')
    }
}
