/*
 * Reads and writes RecordsResponseDto as a JSON object whose only known key, "records", is
 * required and must not be null. Unknown keys are skipped. fromJson gathers the list into a local
 * and builds the object only after the closing brace, and toJson writes the single key back.
 */
package live.sollevel.models.data.records

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecordsResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RecordsResponseDto>() {
    
    private val options: JsonReader.Options = JsonReader.Options.of("records")
    
    /**
     * The "recordsDto" argument names the Kotlin property, and Moshi uses it in its error message
     * if no adapter can be found.
     */
    private val recordsAdapter: JsonAdapter<List<RecordDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RecordDto::class.java),
        emptySet(),
        "recordsDto"
    )
    
    override fun fromJson(reader: JsonReader): RecordsResponseDto {
        var records: List<RecordDto>? = null
        
        reader.beginObject()
        
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an absent key is reported after the
                // loop, so the two cases fail with different messages.
                0 -> records = recordsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recordsDto", "records", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        reader.endObject()
        
        // If "records" appears more than once, the last value wins, because each match overwrites
        // the local.
        return RecordsResponseDto(
            recordsDto = records ?: throw Util.missingProperty("recordsDto", "records", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: RecordsResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("records")
        recordsAdapter.toJson(writer, value.recordsDto)
        writer.endObject()
    }
    
    override fun toString(): String = "GeneratedJsonAdapter(RecordsResponseDto)"
}
