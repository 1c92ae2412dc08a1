/*
 * Converts RecordsDto to and from a JSON object with a required "records" array and an optional
 * "category" value, passing each value to adapters obtained from the given Moshi instance.
 * fromJson collects fields in any order into locals and uses a bit mask to record whether
 * "category" appeared. After the object closes, it builds RecordsDto either directly or through a
 * default-argument constructor found by reflection.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.category.Category
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecordsDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordsDto>() {
    
    /**
     * The order of the keys sets the indices that selectName returns in fromJson: 0 for "records"
     * and 1 for "category".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("records", "category")
    
    private val recordsAdapter: JsonAdapter<List<RecordDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RecordDto::class.java),
        emptySet(),
        "records"
    )
    
    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(
        Category::class.java,
        emptySet(),
        "category"
    )
    
    @Volatile
    private var constructorCache: Constructor<RecordsDto>? = null
    
    override fun fromJson(reader: JsonReader): RecordsDto {
        var records: List<RecordDto>? = null
        var category: Category? = null
        // The mask starts with all bits set. Clearing bit 1 (value 2) records that "category"
        // appeared, so -1 means it was absent and -3 means it was present.
        var mask = -1
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for "records" throws here, while a missing key is only caught after
                // the loop by missingProperty.
                0 -> records = recordsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("records", "records", reader)
                1 -> {
                    category = categoryAdapter.fromJson(reader)
                    // The bit is cleared even when the value is JSON null, so an explicit null
                    // category is passed as is instead of taking a default.
                    mask = mask and -3
                }
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and then its
                    // value must both be skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // {"records":[],"category":null} ends with mask -3 and uses the normal constructor, while
        // {"records":[]} leaves mask -1 and takes the reflective path.
        return if (mask == -3) {
            RecordsDto(
                records = records ?: throw Util.missingProperty("records", "records", reader),
                category = category
            )
        } else {
            val constructor = constructorCache ?: RecordsDto::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Category::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorCache = it }

            val recordsValue = records ?: throw Util.missingProperty("records", "records", reader)
            // The trailing null fills the marker parameter, and the mask tells Kotlin's
            // default-argument constructor which parameters take their defaults.
            constructor.newInstance(recordsValue, category, mask, null)
        }
    }
    
    override fun toJson(writer: JsonWriter, value: RecordsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("records")
        recordsAdapter.toJson(writer, value.records)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(RecordsDto)"
}
