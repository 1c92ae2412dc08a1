/*
 * Converts Progress to and from a JSON object for Moshi. One int adapter handles both current and
 * goal, and a boolean adapter handles goalReached. All three keys are required and must be
 * non-null; unknown keys are skipped.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

@Suppress("unused")
class ProgressJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Progress>() {

    /**
     * The indices 0, 1 and 2 returned by selectName follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("current", "goalReached", "goal")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
          emptySet(), "current")

    private val booleanAdapter: JsonAdapter<Boolean> =
          moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "goalReached")

    /**
     * Example: {"goal":10,"current":3,"x":[1]} selects 2, then 0, then -1, which skips the array.
     * goalReached is still null after endObject, so missingProperty is thrown instead of a
     * Progress being built.
     */
    override fun fromJson(reader: JsonReader): Progress {
      var current: Int? = null
      var goalReached: Boolean? = null
      var goal: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> current = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("current", "current",
              reader)
          1 -> goalReached = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("goalReached",
              "goalReached", reader)
          2 -> goal = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("goal", "goal", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Skipping the value leaves the reader at the next name, whatever shape the unknown
            // value has.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      return Progress(
          current = current ?: throw JsonUtil.missingProperty("current", "current", reader),
          goalReached = goalReached ?: throw JsonUtil.missingProperty("goalReached", "goalReached", reader),
          goal = goal ?: throw JsonUtil.missingProperty("goal", "goal", reader)
      )
    }

    /**
     * Every field is a primitive, so only the whole Progress can be null, and that case is
     * rejected below.
     */
    override fun toJson(writer: JsonWriter, value: Progress?) {
      if (value == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("current")
      intAdapter.toJson(writer, value.current)
      writer.name("goalReached")
      booleanAdapter.toJson(writer, value.goalReached)
      writer.name("goal")
      intAdapter.toJson(writer, value.goal)
      writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Progress)"
  }
