/*
 * Maps a RecordShortInfoDto to and from a JSON object with one required string key, id. fromJson
 * skips unknown keys and throws if id is null or absent; toJson writes only id.
 */
package live.sollevel.models.data.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("StringLiteralDuplication")
public class RecordShortInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RecordShortInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): RecordShortInfoDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id is rejected here. A missing id is caught after the loop by
        // missingProperty. If id appears twice, the last value wins.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecordShortInfoDto(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecordShortInfoDto?) {
    // The adapter itself refuses a null object; callers that need nulls must wrap it with
    // nullSafe(), as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * Capacity 40 equals the length of GeneratedJsonAdapter(RecordShortInfoDto): 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RecordShortInfoDto").append(')')
      }
}
