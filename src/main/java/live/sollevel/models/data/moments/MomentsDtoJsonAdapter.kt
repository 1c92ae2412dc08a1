/*
 * Reads and writes MomentsDto as a JSON object with its list of moments under the key "clips" and
 * its category under "category". fromJson reads the object once, keeping each value in a local,
 * skipping unknown keys and tracking in mask0 whether category appeared. When category was seen,
 * it calls the constructor directly. Otherwise it goes through a reflected constructor that takes
 * the mask, so the constructor's default for category is used. toJson always writes both keys.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import live.sollevel.models.data.category.Category
import com.squareup.moshi.internal.Util

class MomentsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<MomentsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clips", "category")

  private val momentsAdapter: JsonAdapter<List<MomentDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MomentDto::class.java),
      emptySet(), "moments")

  private val categoryAdapter: JsonAdapter<Category> = moshi.adapter(Category::class.java,
      emptySet(), "category")

  @Volatile
  private var constructorRef: Constructor<MomentsDto>? = null

  override fun fromJson(reader: JsonReader): MomentsDto {
    var moments: List<MomentDto>? = null
    var category: Category? = null
    // All bits start set. Bit 1 stands for category and is cleared once that key is read, even
    // when its value is null. Example: with category present, -1 and 0xfffffffd gives -3, which is
    // the value the check after the loop tests for.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> moments = momentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moments",
            "clips", reader)
        1 -> {
          category = categoryAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      return MomentsDto(
          moments = moments ?: throw Util.missingProperty("moments", "clips", reader),
          category = category
      )
    }

    val constructorRef = this.constructorRef
        ?: MomentsDto::class.java.getDeclaredConstructor(List::class.java, Category::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
    return constructorRef.newInstance(
        moments ?: throw Util.missingProperty("moments", "clips", reader),
        category,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: MomentsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clips")
    momentsAdapter.toJson(writer, value_.moments)
    writer.name("category")
    categoryAdapter.toJson(writer, value_.category)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MomentsDto").append(')') }
}
