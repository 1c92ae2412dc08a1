/*
 * Reads and writes StreamPollResponse as a JSON object with one data field. The poll itself is
 * handed to the PollDto adapter that Moshi supplies. A missing data key leaves the field null
 * instead of failing.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.banners.PollDto

class StreamPollResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<StreamPollResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val dataAdapter: JsonAdapter<PollDto?> =
      moshi.adapter<PollDto?>(PollDto::class.java, emptySet(), "data")

  override fun fromJson(reader: JsonReader): StreamPollResponse {
    var data_: PollDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for data and -1 for any other key. A repeated data key overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        0 -> data_ = dataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StreamPollResponse(
        data = data_
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamPollResponse?) {
    // Only the top-level value must be non-null. A null data field is still passed on to
    // dataAdapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  /**
   * The capacity of 40 is 21 characters for the prefix, 18 for the class name and 1 for the
   * closing bracket.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StreamPollResponse").append(')')
  }
}
