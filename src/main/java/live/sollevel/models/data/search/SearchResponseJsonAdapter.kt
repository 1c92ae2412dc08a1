/*
 * Converts SearchResponse to and from JSON, with "data" required and "extra" optional. fromJson
 * reads both keys in any order and uses a bit mask to note whether "extra" appeared. After the
 * object closes, it calls the primary constructor if "extra" appeared, or otherwise a
 * default-argument constructor found by reflection, so the default null for extra applies. toJson
 * always writes both keys.
 */
package live.sollevel.models.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.v8.search.SearchExtra
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchResponse>() {
    private val options = JsonReader.Options.of("data", "extra")
    
    private val channelsAdapter: JsonAdapter<SearchChannels> = moshi.adapter(
        SearchChannels::class.java,
        emptySet(),
        "data"
    )
    
    /**
     * This is typed as nullable because "extra" may be null both in the JSON and in
     * SearchResponse.
     */
    private val extraAdapter: JsonAdapter<SearchExtra?> = moshi.adapter(
        SearchExtra::class.java,
        emptySet(),
        "extra"
    )
    
    @Volatile
    private var constructorCache: Constructor<SearchResponse>? = null
    
    override fun fromJson(reader: JsonReader): SearchResponse {
        var channelsInfo: SearchChannels? = null
        var extra: SearchExtra? = null
        // -1 has every bit set, which means "use the default" for each parameter until its key is
        // seen.
        var mask = -1
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelsInfo = channelsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                
                1 -> {
                    extra = extraAdapter.fromJson(reader)
                    // Clearing bit 1 gives -3. This also happens for "extra": null, which is then
                    // passed explicitly as null.
                    mask = mask and -3
                }
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // For {"data":{...}}, mask stays -1, so bit 1 remains set and the reflective path gives
        // extra its default null.
        return if (mask == -3) {
            SearchResponse(
                data = channelsInfo ?: throw Util.missingProperty("data_", "data", reader),
                extra = extra
            )
        } else {
            // The lookup matches SearchResponse's parameters followed by an Int mask and Moshi's
            // marker type.
            val constructor = constructorCache ?: SearchResponse::class.java.getDeclaredConstructor(
                SearchChannels::class.java,
                SearchExtra::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorCache = it }
            
            // An absent "data" throws missingProperty while the arguments are evaluated, before
            // the constructor is invoked.
            constructor.newInstance(
                channelsInfo ?: throw Util.missingProperty("data_", "data", reader),
                extra,
                mask,
                null
            )
        }
    }
    
    override fun toJson(writer: JsonWriter, value: SearchResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        channelsAdapter.toJson(writer, value.data)
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(SearchResponse)"
}
