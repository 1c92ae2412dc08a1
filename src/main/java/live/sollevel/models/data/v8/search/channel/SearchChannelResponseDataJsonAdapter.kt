/*
 * Moshi adapter for SearchChannelResponseData that reads the channels array into a
 * List<ChannelDto>, using a list adapter built from the Moshi instance. Because the field is
 * non-null, fromJson rejects both an explicit null and an absent key.
 */
package live.sollevel.models.data.v8.search.channel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.v8.channel.ChannelDto

class SearchChannelResponseDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchChannelResponseData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("channels")

  private val channelsAdapter: JsonAdapter<List<ChannelDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ChannelDto::class.java),
      emptySet(), "channels")

  override fun toString(): String = "GeneratedJsonAdapter(SearchChannelResponseData)"

  override fun fromJson(reader: JsonReader): SearchChannelResponseData {
    var channels: List<ChannelDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for channels throws here, naming the property and the JSON key.
        0 -> channels = channelsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channels", "channels", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // channels can only be null here if the key never appeared; for example, input {} throws a
    // missing-property error.
    return SearchChannelResponseData(
        channels = channels ?: throw Util.missingProperty("channels", "channels", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SearchChannelResponseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("channels")
    channelsAdapter.toJson(writer, value_.channels)
    writer.endObject()
  }
}
