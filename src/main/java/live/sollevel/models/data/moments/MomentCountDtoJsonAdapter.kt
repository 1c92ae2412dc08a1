/*
 * Reads and writes MomentCountDto as a JSON object with the numeric keys "views" and "likes". Both
 * counts go through one shared adapter for the primitive long type. Reading fails unless both keys
 * appear with non-null values.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class MomentCountDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MomentCountDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("views", "likes")

  /**
   * The adapter is created once with the field name "views", yet it is reused for likes as well,
   * since both properties share the type Long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "views")

  public override fun fromJson(reader: JsonReader): MomentCountDto {
    var views: Long? = null
    var likes: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Values are collected as nullable Longs so that a missing key can be told apart from
        // zero. For example, {"views":0} gives views 0 and then fails on the missing likes.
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
    // For example, {"views":5,"likes":2,"x":1} yields MomentCountDto(views = 5, likes = 2), with x
    // skipped.
    return MomentCountDto(
        views = views ?: throw Util.missingProperty("views", "views", reader),
        likes = likes ?: throw Util.missingProperty("likes", "likes", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MomentCountDto?) {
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

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MomentCountDto").append(')') }
}
