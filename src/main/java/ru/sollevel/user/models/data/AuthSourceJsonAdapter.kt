/*
 * Moshi adapter that reads and writes AuthSource. fromJson collects the three fields into locals,
 * skipping unknown names. A bit mask records whether the defaulted id was present. With id present
 * it calls the primary constructor; otherwise it calls a cached defaults constructor through
 * reflection, so id gets its default. toJson writes all three names in a fixed order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "REDUNDANT_NULLABLE", "NAME_SHADOWING",
        "UNCHECKED_CAST", "VARIABLE_IN_SINGLETON_WITHOUT_THREAD_LOCAL"
)
public class AuthSourceJsonAdapter(moshi: Moshi) : JsonAdapter<AuthSource>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, and -1 for any other name; the when
   * branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<AuthSource>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AuthSource").append(')') }

  public override fun fromJson(reader: JsonReader): AuthSource {
    var id: String? = null
    var type: String? = null
    var list: List<String>? = null
    // Bit 0 stands for id. The mask starts with all bits set and bit 0 is cleared once id is read.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id is rejected, not replaced by the default.
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
          _mask0 = _mask0 and 0xfffffffe.toInt()
        }
        1 -> type = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("type", "type", reader)
        // list accepts JSON null, and an absent list also stays null.
        2 -> list = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id has a default, so clearing bit 0 alone means every default is already covered.
    // Example: {"id":"a","type":"b"} gives mask 0xfffffffe and takes this branch.
    if (_mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AuthSource(
          id = id!!,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          list = list
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AuthSource> = this.constructorRef ?:
          AuthSource::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
          // Cached in the volatile field, so the reflective lookup runs once in normal use. Two
          // threads racing here only repeat the same lookup.
          this@AuthSourceJsonAdapter.constructorRef = this
          }
      // The mask keeps bit 0 set, so the constructor uses the default for id while null is passed
      // in its slot. Example: {"type":"b"} leaves mask -1 and gives id "". A missing type still
      // throws here, before the constructor runs.
      return localConstructor.newInstance(
          id,
          type ?: throw Util.missingProperty("type", "type", reader),
          list,
          _mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AuthSource?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("list")
    listOfStringAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
