/*
 * Converts SearchCategoriesDataDto to and from JSON with Moshi, mapping the single key
 * streamCategories to the categories property. fromJson matches each name against options and
 * hands the value to categoriesAdapter. It builds the DTO only after the object is closed. toJson
 * writes the same key back with the same list adapter.
 */
package live.sollevel.models.data.v8.search.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.v8.category.CategoryDto

class SearchCategoriesDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SearchCategoriesDataDto>() {
  /**
   * Index 0 returned by selectName stands for streamCategories; the when branches in fromJson
   * depend on this position.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("streamCategories")

  private val categoriesAdapter: JsonAdapter<List<CategoryDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CategoryDto::class.java),
      emptySet(), "categories")

  override fun toString(): String = "GeneratedJsonAdapter(SearchCategoriesDataDto)"

  override fun fromJson(reader: JsonReader): SearchCategoriesDataDto {
    var categories: List<CategoryDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the list fails here with an error naming both the property and
        // the JSON key, instead of being stored.
        0 -> categories = categoriesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categories",
            "streamCategories", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appears, categories is still null and this throws a missing-property error;
    // if the key repeats, the last value read wins.
    return SearchCategoriesDataDto(
        categories = categories ?: throw Util.missingProperty("categories", "streamCategories", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchCategoriesDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamCategories")
    categoriesAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }
}
