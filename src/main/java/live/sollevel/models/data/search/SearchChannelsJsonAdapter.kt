/*
 * Converts SearchChannels to and from a JSON object with the single required key "searchBlogs".
 * Its array is decoded element by element into StreamChannel through a list adapter obtained from
 * Moshi. Other keys are skipped, and the object is built only after endObject returns.
 */
package live.sollevel.models.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.stream.StreamChannel
import com.squareup.moshi.internal.Util

class SearchChannelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchChannels>() {
    /**
     * selectName returns 0 for "searchBlogs" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("searchBlogs")
    private val channelsAdapter: JsonAdapter<List<StreamChannel>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            StreamChannel::class.java
        ),
        emptySet(),
        "searchChannels"
    )
    
    override fun fromJson(reader: JsonReader): SearchChannels {
        var searchChannelsList: List<StreamChannel>? = null
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "searchBlogs" appears more than once, the last array wins; a JSON null throws
                // instead of being stored.
                0 -> searchChannelsList = channelsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("searchChannels", "searchBlogs", reader)
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // An absent "searchBlogs" is reported here, after the whole object has been read.
        return SearchChannels(
            searchChannels = searchChannelsList ?: throw Util.missingProperty("searchChannels", "searchBlogs", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: SearchChannels?) {
        if (value == null) {
            // Writing a null SearchChannels is refused; callers that need nulls wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchBlogs")
        channelsAdapter.toJson(writer, value.searchChannels)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(SearchChannels)"
}
