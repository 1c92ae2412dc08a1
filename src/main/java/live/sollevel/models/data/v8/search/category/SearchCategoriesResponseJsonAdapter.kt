/*
 * Reads and writes SearchCategoriesResponse through Moshi. Each of the keys data and extra goes to
 * its own delegate adapter, obtained from the Moshi instance at construction. Neither field is
 * required: fromJson leaves absent or null values as null instead of throwing.
 */
package live.sollevel.models.data.v8.search.category

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.v8.search.SearchExtra

class SearchCategoriesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchCategoriesResponse>() {
  /**
   * Option indices 0 and 1 match the when branches below for data and extra.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "extra")

  private val dataAdapter: JsonAdapter<SearchCategoriesDataDto> =
      moshi.adapter(SearchCategoriesDataDto::class.java, emptySet(), "data")

  private val extraAdapter: JsonAdapter<SearchExtra> = moshi.adapter(SearchExtra::class.java,
      emptySet(), "extra")

  override fun toString(): String = "GeneratedJsonAdapter(SearchCategoriesResponse)"

  override fun fromJson(reader: JsonReader): SearchCategoriesResponse {
    var data: SearchCategoriesDataDto? = null
    var extra: SearchExtra? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader)
        1 -> extra = extraAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Input {} yields a response with both fields null; a key seen twice keeps the later value.
    return SearchCategoriesResponse(
        data = data,
        extra = extra
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchCategoriesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Both names are always written; a null data or extra is handed as null to the delegate
    // adapter to write.
    dataAdapter.toJson(writer, value_.data)
    writer.name("extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
