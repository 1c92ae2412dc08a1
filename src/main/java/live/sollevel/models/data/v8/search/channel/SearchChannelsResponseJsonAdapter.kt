/*
 * Moshi adapter for SearchChannelsResponse that sends the keys data, refs and extra to three
 * delegate adapters created at construction. fromJson requires data to be present and non-null and
 * leaves the other two nullable. toJson writes all three names in a fixed order.
 */
package live.sollevel.models.data.v8.search.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.v8.search.SearchExtra

class SearchChannelsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SearchChannelsResponse>() {
  /**
   * Indices 0, 1 and 2 for data, refs and extra drive the when below; reordering either side
   * breaks the mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "refs", "extra")

  private val dataAdapter: JsonAdapter<SearchChannelResponseData> =
      moshi.adapter(SearchChannelResponseData::class.java, emptySet(), "data")

  private val refsAdapter: JsonAdapter<SearchChannelRefs> =
      moshi.adapter(SearchChannelRefs::class.java, emptySet(), "refs")

  private val extraAdapter: JsonAdapter<SearchExtra> = moshi.adapter(SearchExtra::class.java,
      emptySet(), "extra")

  override fun toString(): String = "GeneratedJsonAdapter(SearchChannelsResponse)"

  override fun fromJson(reader: JsonReader): SearchChannelsResponse {
    var data: SearchChannelResponseData? = null
    var refs: SearchChannelRefs? = null
    var extra: SearchExtra? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages report the property as data_ alongside the JSON name data.
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        1 -> refs = refsAdapter.fromJson(reader)
        2 -> extra = extraAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"refs":null} this throws a missing-property error for data, since data was never
    // assigned; refs and extra pass through as null.
    return SearchChannelsResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        refs = refs,
        extra = extra
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchChannelsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("refs")
    // refs and extra may be null here and are passed to their adapters as they are.
    refsAdapter.toJson(writer, value_.refs)
    writer.name("extra")
    extraAdapter.toJson(writer, value_.extra)
    writer.endObject()
  }
}
