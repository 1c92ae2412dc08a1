/*
 * Reads and writes DynamicResults for Moshi by routing the blocks key through a
 * List<DynamicBlockDto> adapter obtained from the Moshi instance in the constructor, so each
 * element is decoded by the DynamicBlockDto adapter. The list must be present and non-null, though
 * it may be empty, and other keys are skipped.
 */
package live.sollevel.models.data.dynamic

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DynamicResultsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DynamicResults>() {
  private val options: JsonReader.Options = JsonReader.Options.of("blocks")

  /**
   * Uses a non-nullable list type: unlike the nested blocks field inside DynamicBlockDto, a null
   * here is an error.
   */
  private val listOfDynamicBlockDtoAdapter: JsonAdapter<List<DynamicBlockDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DynamicBlockDto::class.java),
      emptySet(), "blocks")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DynamicResults").append(')') }

  /**
   * For {"blocks":[]} this returns DynamicResults with an empty list. {"blocks":null} throws
   * unexpectedNull, and {} throws missingProperty after the closing brace is consumed.
   */
  override fun fromJson(reader: JsonReader): DynamicResults {
    var blocks: List<DynamicBlockDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          blocks = listOfDynamicBlockDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blocks",
              "blocks", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DynamicResults(
      blocks = blocks ?: throw Util.missingProperty("blocks", "blocks", reader)
    )
  }

  /**
   * Null input throws; a non-null value is written as an object with the single blocks key.
   */
  override fun toJson(writer: JsonWriter, value: DynamicResults?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blocks")
    listOfDynamicBlockDtoAdapter.toJson(writer, value.blocks)
    writer.endObject()
  }
}
