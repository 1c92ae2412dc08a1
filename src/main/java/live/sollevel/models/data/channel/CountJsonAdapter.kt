/*
 * Reads and writes a Count as a JSON object holding one required subscribers number, using a Long
 * adapter fetched once from the given Moshi instance. fromJson walks the object's keys, keeps the
 * subscribers value and skips every other key; toJson writes that single key back.
 */
package live.sollevel.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.vkplay.models.data.channel.Count

public class CountJsonAdapter(moshi: Moshi) : JsonAdapter<Count>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscribers")

  private val subscribersAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.java, emptySet(), "subscribers")

  override fun fromJson(reader: JsonReader): Count {
    var subscribers: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for subscribers and -1 for any other key; if subscribers appears
      // twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> subscribers = subscribersAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("subscribers", "subscribers", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves subscribers null, so missingProperty throws here after the
    // whole object has been consumed.
    return Count(
        subscribers = subscribers ?: throw Util.missingProperty("subscribers", "subscribers",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Count?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribers")
    subscribersAdapter.toJson(writer, value_.subscribers)
    writer.endObject()
  }

  /**
   * Capacity 27 is exactly the length of GeneratedJsonAdapter(Count): 21 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Count").append(')')
    }
}
