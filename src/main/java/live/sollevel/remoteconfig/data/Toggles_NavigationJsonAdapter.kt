/*
 * Converts the navigation group to and from JSON; its one key, isNewClanCategoryNavigationEnabled,
 * holds a ValuesStruct<Boolean> handled by a delegate adapter fetched from Moshi at construction.
 */
package live.sollevel.remoteconfig.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class Toggles_NavigationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Toggles.Navigation>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("isNewClanCategoryNavigationEnabled")

  /**
   * Resolving the delegate in the constructor means that if Moshi has no adapter for
   * ValuesStruct<Boolean>, the failure happens when this adapter is created, not on the first
   * read.
   */
  private val newClanCategoryNavigationEnabledAdapter: JsonAdapter<ValuesStruct<Boolean>?> =
      moshi.adapter(Types.newParameterizedType(ValuesStruct::class.java,
      Boolean::class.javaObjectType), emptySet(), "isNewClanCategoryNavigationEnabled")

  public override fun fromJson(reader: JsonReader): Toggles.Navigation {
    var newClanCategoryNavigationEnabled: ValuesStruct<Boolean>? = null
    // Throws if the next token is not an object, so this method does not accept a JSON null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> newClanCategoryNavigationEnabled =
            newClanCategoryNavigationEnabledAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole unknown value, including any nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Toggles.Navigation(
        isNewClanCategoryNavigationEnabled = newClanCategoryNavigationEnabled,
    )
  }

  public override fun toJson(writer: JsonWriter, value: Toggles.Navigation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isNewClanCategoryNavigationEnabled")
    newClanCategoryNavigationEnabledAdapter.toJson(writer, value.isNewClanCategoryNavigationEnabled)
    writer.endObject()
  }

  /**
   * 40 = 21 + 18 + 1 characters.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Toggles.Navigation").append(')') }
}
