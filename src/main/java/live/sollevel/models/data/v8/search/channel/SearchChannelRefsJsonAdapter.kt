/*
 * Moshi adapter for SearchChannelRefs that turns the streams and categories JSON objects into
 * string-keyed maps. Each map is read by a parameterized Map adapter built once in the
 * constructor. fromJson fills local variables as names are matched and creates the object only at
 * the end, with no key required.
 */
package live.sollevel.models.data.v8.search.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.v8.category.CategoryDto
import live.sollevel.models.data.v8.stream.StreamDto

class SearchChannelRefsJsonAdapter(moshi: Moshi) : JsonAdapter<SearchChannelRefs>() {
  /**
   * Position matters: streams is 0 and categories is 1 in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streams", "categories")

  /**
   * Types.newParameterizedType builds the Map<String, StreamDto> type, so that Moshi supplies an
   * adapter for the keys and the stream values.
   */
  private val streamsAdapter: JsonAdapter<Map<String, StreamDto>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      StreamDto::class.java), emptySet(), "streams")

  private val categoriesAdapter: JsonAdapter<Map<String, CategoryDto>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      CategoryDto::class.java), emptySet(), "categories")

  override fun toString(): String = "GeneratedJsonAdapter(SearchChannelRefs)"

  override fun fromJson(reader: JsonReader): SearchChannelRefs {
    var streams: Map<String, StreamDto>? = null
    var categories: Map<String, CategoryDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null or missing streams value leaves the field null; a key seen twice keeps the later
        // map.
        0 -> streams = streamsAdapter.fromJson(reader)
        1 -> categories = categoriesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SearchChannelRefs(
        streams = streams,
        categories = categories
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchChannelRefs?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written even when a map is null; the null goes to the map adapter as is.
    writer.name("streams")
    streamsAdapter.toJson(writer, value_.streams)
    writer.name("categories")
    categoriesAdapter.toJson(writer, value_.categories)
    writer.endObject()
  }
}
