/*
 * Converts RequestState to and from a JSON object with one optional state key. It never raises
 * missing-property or null-property errors itself.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class RequestStateJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RequestState>() {

    private val options: JsonReader.Options = JsonReader.Options.of("state")

    private val stateAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
          emptySet(), "state")

    /**
     * An absent state key and {"state":null} both produce RequestState(null), since state starts
     * null and is never checked.
     */
    override fun fromJson(reader: JsonReader): RequestState {
      var state: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A repeated state key overwrites the earlier one, so the last value wins.
          0 -> state = stateAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return RequestState(
          state = state
      )
    }

    /**
     * A null state is still passed to stateAdapter, which writes it as a JSON null value.
     */
    override fun toJson(writer: JsonWriter, value: RequestState?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("state")
      stateAdapter.toJson(writer, value.state)
      writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RequestState)"
  }
