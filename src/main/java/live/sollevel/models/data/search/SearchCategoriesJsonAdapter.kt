/*
 * Reads and writes SearchCategories as a JSON object whose single required key,
 * "searchStreamCategories", holds a list of Category. The list is decoded by a list adapter built
 * from the given Moshi instance. Any other keys are skipped, and a null or absent list throws.
 */
package live.sollevel.models.data.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.category.Category
import com.squareup.moshi.internal.Util

class SearchCategoriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchCategories>() {
    private val options = JsonReader.Options.of("searchStreamCategories")
    
    /**
     * The parameterized List<Category> type makes Moshi supply a list adapter that decodes each
     * element with Category's adapter.
     */
    private val categoriesAdapter: JsonAdapter<List<Category>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Category::class.java
        ),
        emptySet(),
        "categories"
    )
    
    override fun fromJson(reader: JsonReader): SearchCategories {
        var categories: List<Category>? = null
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The Util error helpers take the Kotlin property name first and the JSON key
                // second.
                0 -> categories = categoriesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("categories", "searchStreamCategories", reader)
                
                -1 -> {
                    // selectName leaves an unmatched name unread, so skipName has to come before
                    // skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        return SearchCategories(
            categories = categories ?: throw Util.missingProperty("categories", "searchStreamCategories", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: SearchCategories?) {
        if (value == null) {
            // Writing a null SearchCategories is refused; callers that need nulls wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("searchStreamCategories")
        categoriesAdapter.toJson(writer, value.categories)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(SearchCategories)"
}
