/*
 * Converts RecordCountDto to and from a JSON object with views and likes keys, both handled by one
 * primitive Long adapter. fromJson accepts the keys in any order, skips unknown ones, and fails
 * when either count is null or absent. toJson writes views then likes and refuses a null value.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecordCountDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RecordCountDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("views", "likes")

  /**
   * Shared by both counts. It throws for a JSON number that has a fraction or does not fit in a
   * Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "views")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RecordCountDto").append(')') }

  override fun fromJson(reader: JsonReader): RecordCountDto {
    // Boxed, so null marks a key not yet seen. Zero is a valid count, so it could not serve as
    // that marker.
    var views: Long? = null
    var likes: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> views = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("views", "views",
            reader)
        1 -> likes = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("likes", "likes",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"likes":3} leaves views null and fails here, while {"views":0,"likes":3}
    // builds RecordCountDto(0, 3).
    return RecordCountDto(
        views = views ?: throw Util.missingProperty("views", "views", reader),
        likes = likes ?: throw Util.missingProperty("likes", "likes", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecordCountDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("views")
    longAdapter.toJson(writer, value_.views)
    writer.name("likes")
    longAdapter.toJson(writer, value_.likes)
    writer.endObject()
  }
}
