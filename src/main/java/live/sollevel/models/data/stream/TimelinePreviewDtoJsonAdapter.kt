/*
 * Reads and writes TimelinePreviewDto as a JSON object with all eight keys required. fromJson
 * accepts keys in any order, maps each one to an index through options and stores the decoded
 * value in a nullable local. After endObject, each local is unwrapped, and the first one still
 * null raises a missing-property error. toJson writes the eight keys in declaration order. The
 * Int, String and List<String> adapters are resolved from the Moshi instance once, when this
 * adapter is built.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TimelinePreviewDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TimelinePreviewDto>() {
  /**
   * Positions in this list are the branch numbers in fromJson: the six ints take 0 to 5, link
   * takes 6 and links takes 7. Adding a field means extending both this list and the when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("countPerRow", "frequency",
      "countPerImage", "frameHeight", "frameWidth", "countTotal", "link", "links")

  /**
   * One primitive Int adapter serves all six count fields; the last argument only labels errors if
   * the lookup fails.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "countPerRow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "link")

  /**
   * Building a parameterized List<String> type makes Moshi decode the JSON array element by
   * element as strings.
   */
  private val stringListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "links")

  override fun toString(): String = "GeneratedJsonAdapter(${"TimelinePreviewDto"})"

  override fun fromJson(reader: JsonReader): TimelinePreviewDto {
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
      // For example, in {"frequency":5,"extra":1} frequency maps to 1 and extra maps to -1, which
      // skips both the name and its value.
      when (reader.selectName(options)) {
        // A key that is present with JSON null throws at once; a key that never appears is caught
        // only after endObject.
        0 -> countPerRow = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countPerRow",
            "countPerRow", reader)
        1 -> frequency = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frequency",
            "frequency", reader)
        2 -> countPerImage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countPerImage",
            "countPerImage", reader)
        3 -> frameHeight = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameHeight",
            "frameHeight", reader)
        4 -> frameWidth = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameWidth",
            "frameWidth", reader)
        5 -> countTotal = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countTotal",
            "countTotal", reader)
        6 -> link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link", reader)
        7 -> links = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "links",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments are evaluated top to bottom, so when several keys are missing, the error
    // reports the first one in this list; for example, frequency is reported before countTotal.
    return TimelinePreviewDto(
        countPerRow = countPerRow ?: throw Util.missingProperty("countPerRow", "countPerRow", reader),
        frequency = frequency ?: throw Util.missingProperty("frequency", "frequency", reader),
        countPerImage = countPerImage ?: throw Util.missingProperty("countPerImage", "countPerImage",
            reader),
        frameHeight = frameHeight ?: throw Util.missingProperty("frameHeight", "frameHeight", reader),
        frameWidth = frameWidth ?: throw Util.missingProperty("frameWidth", "frameWidth", reader),
        countTotal = countTotal ?: throw Util.missingProperty("countTotal", "countTotal", reader),
        link = link ?: throw Util.missingProperty("link", "link", reader),
        links = links ?: throw Util.missingProperty("links", "links", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TimelinePreviewDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is non-null, so no per-field null handling is needed when writing.
    writer.beginObject()
    writer.name("countPerRow")
    intAdapter.toJson(writer, value_.countPerRow)
    writer.name("frequency")
    intAdapter.toJson(writer, value_.frequency)
    writer.name("countPerImage")
    intAdapter.toJson(writer, value_.countPerImage)
    writer.name("frameHeight")
    intAdapter.toJson(writer, value_.frameHeight)
    writer.name("frameWidth")
    intAdapter.toJson(writer, value_.frameWidth)
    writer.name("countTotal")
    intAdapter.toJson(writer, value_.countTotal)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("links")
    stringListAdapter.toJson(writer, value_.links)
    writer.endObject()
  }
}
