/*
 * Reads and writes StreamWithCategory as a JSON object with the keys "stream" and "category",
 * handing each value to the adapter that moshi returns for its entity class. fromJson gathers both
 * into locals and skips unknown keys. It requires stream, while category may be absent or null.
 * toJson writes both names every time.
 */
package live.sollevel.models.data.stream.cache

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import live.sollevel.database.models.StreamEntity

import live.sollevel.database.models.CategoryEntity

internal class StreamWithCategoryJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StreamWithCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("stream", "category")

  private val streamAdapter: JsonAdapter<StreamEntity> = moshi.adapter(StreamEntity::class.java,
      emptySet(), "stream")

  private val categoryAdapter: JsonAdapter<CategoryEntity?> =
      moshi.adapter(CategoryEntity::class.java, emptySet(), "category")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StreamWithCategory").append(')') }

  override fun fromJson(reader: JsonReader): StreamWithCategory {
    var stream: StreamEntity? = null
    var category: CategoryEntity? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for stream throws here, while an absent key throws missingProperty when
            // the object is built.
            stream = streamAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stream", "stream",
                reader)
        }
        1 -> {
            // category ends as null whether its key is missing or holds null.
            category = categoryAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return StreamWithCategory(
        stream = stream ?: throw Util.missingProperty("stream", "stream", reader),
        category = category,
    )
  }

  override fun toJson(writer: JsonWriter, value_: StreamWithCategory?) {
    // A null top-level value is refused, so callers with nullable values wrap this adapter in
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("stream")
    streamAdapter.toJson(writer, value_.stream)
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.endObject()
  }
}
