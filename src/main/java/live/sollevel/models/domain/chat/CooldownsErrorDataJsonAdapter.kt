/*
 * Maps CooldownsErrorData to and from a JSON object that holds a single reasons array. The list
 * adapter is looked up from Moshi once, in the constructor. It delegates each element to Moshi's
 * adapter for CooldownErrorReasons, so that type's rules, such as a required type, apply to every
 * item. A missing or null reasons fails, while an empty array gives an empty list.
 */
package live.sollevel.models.domain.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CooldownsErrorDataJsonAdapter(moshi: Moshi) : JsonAdapter<CooldownsErrorData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("reasons")

    /**
     * MutableList::class.java is java.util.List at runtime, so this asks Moshi for a
     * List<CooldownErrorReasons> adapter.
     */
    private val reasonsAdapter: JsonAdapter<List<CooldownErrorReasons>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java,
        CooldownErrorReasons::class.java
    ), emptySet(), "reasons")

    @Suppress("ReturnCount")
    override fun fromJson(reader: JsonReader): CooldownsErrorData {
        var reasons: List<CooldownErrorReasons>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so only reasons is read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    reasons =
                        reasonsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("reasons", "reasons", reader)
                }
            }
        }
        reader.endObject()
        return CooldownsErrorData(
            reasons = reasons ?: throw Util.missingProperty("reasons", "reasons", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CooldownsErrorData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reasons")
        reasonsAdapter.toJson(writer, value_.reasons)
        writer.endObject()
    }

    /**
     * The capacity is 40 = 21 for the prefix + 18 for the class name + 1 for the parenthesis, so
     * the builder is sized exactly.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("CooldownsErrorData")
        append(')')
    }
}
