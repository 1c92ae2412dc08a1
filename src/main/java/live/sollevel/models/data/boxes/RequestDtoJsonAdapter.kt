/*
 * Reads and writes RequestDto as a JSON object with one required state key, using a string
 * delegate adapter and skipping any other keys.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("unused")
class RequestDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of("state")

    private val stateAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
          emptySet(), "state")

    /**
     * Example: {"state":"s","other":{}} gives RequestDto("s"), while {} throws once endObject has
     * run.
     */
    override fun fromJson(reader: JsonReader): RequestDto {
      var state: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // An explicit null for state fails here with unexpectedNull; an absent key fails later
          // with missingProperty.
          0 -> state = stateAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("state", "state",
              reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return RequestDto(
          state = state ?: throw JsonUtil.missingProperty("state", "state", reader)
      )
    }

    /**
     * The output object holds exactly one name, state, and its value is never null.
     */
    override fun toJson(writer: JsonWriter, value: RequestDto?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("state")
      stateAdapter.toJson(writer, value.state)
      writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestDto)"
  }
