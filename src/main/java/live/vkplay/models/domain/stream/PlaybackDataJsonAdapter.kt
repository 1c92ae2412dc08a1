/*
 * Converts PlaybackData to and from a JSON object with Moshi. fromJson walks the object's names
 * once, matches each against options by index and keeps the value in a local. After endObject it
 * builds the record, so field order in the input does not matter. The required strings and the
 * list fail both on an explicit null and on absence, while timelinePreview accepts either. toJson
 * writes all four names in a fixed order.
 */
package live.vkplay.models.domain.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class PlaybackDataJsonAdapter(moshi: Moshi) : JsonAdapter<PlaybackData>() {
  /**
   * The index of each name here must match the numbered branches in fromJson; reordering either
   * one breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vid", "failoverHost",
      "playerUrls", "timelinePreview")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vid")

  private val playerUrlsAdapter: JsonAdapter<List<PlayerUrls>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PlayerUrls::class.java), emptySet(), "playerUrls")

  private val timelinePreviewAdapter: JsonAdapter<TimelinePreview?> =
      moshi.adapter(TimelinePreview::class.java, emptySet(), "timelinePreview")

  override fun fromJson(reader: JsonReader): PlaybackData {
    var vid: String? = null
    var failoverHost: String? = null
    var playerUrls: List<PlayerUrls>? = null
    var timelinePreview: TimelinePreview? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matched options entry, or -1 for any other name.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // unexpectedNull rejects an explicit JSON null, while missingProperty below covers a name
        // that never appears.
        0 -> vid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vid", "vid", reader)
        1 -> failoverHost = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failoverHost",
            "failoverHost", reader)
        2 -> playerUrls = playerUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playerUrls",
            "playerUrls", reader)
        // There is no null check here, so an explicit JSON null leaves timelinePreview null, the
        // same as a missing name.
        3 -> timelinePreview = timelinePreviewAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // A name seen twice keeps its last value, because each later branch overwrites the local.
    return PlaybackData(
        vid = vid ?: throw Util.missingProperty("vid", "vid", reader),
        failoverHost = failoverHost ?: throw Util.missingProperty("failoverHost", "failoverHost", reader),
        playerUrls = playerUrls ?: throw Util.missingProperty("playerUrls", "playerUrls", reader),
        timelinePreview = timelinePreview
    )
  }

  /**
   * A null value throws instead of writing JSON null; callers that need null wrap the adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: PlaybackData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vid")
    stringAdapter.toJson(writer, value_.vid)
    writer.name("failoverHost")
    stringAdapter.toJson(writer, value_.failoverHost)
    writer.name("playerUrls")
    playerUrlsAdapter.toJson(writer, value_.playerUrls)
    writer.name("timelinePreview")
    timelinePreviewAdapter.toJson(writer, value_.timelinePreview)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("PlaybackData").append(')')
    }
}
