/*
 * Converts a JSON object to a TimelinePreview and back with Moshi, for six integer fields, one
 * string and a list of strings. The three value adapters are built once in the constructor.
 * fromJson walks the object key by key through options and stores each value in a nullable local.
 * Only after endObject does it check that all eight arrived, then it calls the constructor. toJson
 * writes the same eight keys in a fixed order, whatever order they were read in, and keys not
 * listed in options are dropped on the way through.
 */
package live.sollevel.models.domain.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.vkplay.models.domain.stream.TimelinePreview

class TimelinePreviewJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TimelinePreview>() {

    /**
     * selectName returns the position of the matching name in this list, so branches 0 to 7 in
     * fromJson depend on this order, and inserting a key shifts every later index.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "countPerRow",
        "frequency",
        "countPerImage",
        "frameHeight",
        "frameWidth",
        "countTotal",
        "link",
        "links"
    )

    /**
     * One Int adapter serves all six integer fields. The field name passed here is only the label
     * Moshi uses when describing this lookup.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "countPerRow"
    )

    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "link"
    )

    /**
     * Built with Types.newParameterizedType so that Moshi knows the list items are strings, which
     * List::class.java alone cannot express at runtime.
     */
    val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ),
        emptySet(),
        "links"
    )

    override fun fromJson(reader: JsonReader): TimelinePreview {
        // Every field starts as null, so after the loop a key that never appeared can be told
        // apart from any real value; none has a default.
        var countPerRow: Int? = null
        var frequency: Int? = null
        var countPerImage: Int? = null
        var frameHeight: Int? = null
        var frameWidth: Int? = null
        var countTotal: Int? = null
        var link: String? = null
        var links: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, since each branch simply reassigns its
            // local.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field ends parsing here with an exception, rather
                    // than being treated as an absent key.
                    countPerRow = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countPerRow",
                        "countPerRow",
                        reader
                    )
                }
                1 -> {
                    frequency = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "frequency",
                        "frequency",
                        reader
                    )
                }
                2 -> {
                    countPerImage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countPerImage",
                        "countPerImage",
                        reader
                    )
                }
                3 -> {
                    frameHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "frameHeight",
                        "frameHeight",
                        reader
                    )
                }
                4 -> {
                    frameWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "frameWidth",
                        "frameWidth",
                        reader
                    )
                }
                5 -> {
                    countTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countTotal",
                        "countTotal",
                        reader
                    )
                }
                6 -> {
                    link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "link",
                        "link",
                        reader
                    )
                }
                7 -> {
                    links = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "links",
                        "links",
                        reader
                    )
                }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so the name and its whole
                    // value, including any nested object or array, must both be skipped before the
                    // next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Properties are checked in argument order, so for an empty object {} the error names
        // countPerRow even though all eight are missing.
        return TimelinePreview(
            countPerRow = countPerRow
                ?: throw Util.missingProperty(
                    "countPerRow",
                    "countPerRow",
                    reader
                ),
            frequency = frequency
                ?: throw Util.missingProperty(
                    "frequency",
                    "frequency",
                    reader
                ),
            countPerImage = countPerImage
                ?: throw Util.missingProperty(
                    "countPerImage",
                    "countPerImage",
                    reader
                ),
            frameHeight = frameHeight
                ?: throw Util.missingProperty(
                    "frameHeight",
                    "frameHeight",
                    reader
                ),
            frameWidth = frameWidth
                ?: throw Util.missingProperty(
                    "frameWidth",
                    "frameWidth",
                    reader
                ),
            countTotal = countTotal
                ?: throw Util.missingProperty(
                    "countTotal",
                    "countTotal",
                    reader
                ),
            link = link
                ?: throw Util.missingProperty(
                    "link",
                    "link",
                    reader
                ),
            links = links
                ?: throw Util.missingProperty(
                    "links",
                    "links",
                    reader
                )
        )
    }

    override fun toJson(writer: JsonWriter, value: TimelinePreview?) {
        // Null is refused rather than written as JSON null; callers that may hold null must use
        // this adapter's nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the order of options, so the output starts with countPerRow even if the
        // input began with links.
        writer.beginObject()
        writer.name("countPerRow")
        intAdapter.toJson(writer, value.countPerRow)
        writer.name("frequency")
        intAdapter.toJson(writer, value.frequency)
        writer.name("countPerImage")
        intAdapter.toJson(writer, value.countPerImage)
        writer.name("frameHeight")
        intAdapter.toJson(writer, value.frameHeight)
        writer.name("frameWidth")
        intAdapter.toJson(writer, value.frameWidth)
        writer.name("countTotal")
        intAdapter.toJson(writer, value.countTotal)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("links")
        stringListAdapter.toJson(writer, value.links)
        writer.endObject()
    }

    /**
     * The text shown when the adapter itself is printed; it has no effect on reading or writing.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(TimelinePreview)"
    }
}
