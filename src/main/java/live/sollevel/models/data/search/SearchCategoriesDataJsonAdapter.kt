/*
 * Converts SearchCategoriesData to and from a JSON object, handing "data" and "extra" to adapters
 * from the given Moshi instance. Both keys must appear with non-null values. fromJson reads them
 * in any order, skips unknown keys, and constructs the result only after the object is closed, so
 * a missing key is reported once the whole object has been consumed.
 */
package live.sollevel.models.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.v8.search.SearchExtra
import com.squareup.moshi.internal.Util

class SearchCategoriesDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCategoriesData>() {
    /**
     * Index 0 is "data" and index 1 is "extra", matching the branches in fromJson.
     */
    private val options = JsonReader.Options.of("data", "extra")
    
    private val dataAdapter: JsonAdapter<SearchCategories> = moshi.adapter(
        SearchCategories::class.java,
        emptySet(),
        "data"
    )
    
    private val extraAdapter: JsonAdapter<SearchExtra> = moshi.adapter(
        SearchExtra::class.java,
        emptySet(),
        "extra"
    )
    
    override fun fromJson(reader: JsonReader): SearchCategoriesData {
        var dataField: SearchCategories? = null
        var extraField: SearchExtra? = null
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dataField = dataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                
                // A null "extra" throws here at once, whereas SearchResponseJsonAdapter accepts
                // null for the same key.
                1 -> extraField = extraAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("extra", "extra", reader)
                
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // If a key appears more than once, the last value wins. The "data" check runs before the
        // "extra" check, so when both keys are missing, the error names "data".
        return SearchCategoriesData(
            data = dataField ?: throw Util.missingProperty("data_", "data", reader),
            extra = extraField ?: throw Util.missingProperty("extra", "extra", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: SearchCategoriesData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order data, extra, whatever order they were read in.
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.name("extra")
        extraAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(SearchCategoriesData)"
}
