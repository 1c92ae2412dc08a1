/*
 * Maps PrivateTokens to and from a JSON object whose one known member, tokens, is an array of
 * PrivateToken objects. Moshi's list adapter handles the elements. This class handles only the
 * surrounding object: it skips unknown members and requires tokens to be present and non-null.
 */
package live.sollevel.models.data.centrifuge

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class PrivateTokensJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrivateTokens>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tokens")
    /**
     * Types.newParameterizedType keeps the element type, so Moshi decodes each item as a
     * PrivateToken rather than as an untyped value.
     */
    private val listAdapter: JsonAdapter<List<PrivateToken>> = moshi.adapter(Types.newParameterizedType(List::class.java, PrivateToken::class.java), emptySet(), "tokens")
    override fun fromJson(reader: JsonReader): PrivateTokens {
        var tokens: List<PrivateToken>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tokens = listAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tokens", "tokens", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array gives an empty list and is accepted. Only an absent tokens member fails
        // here.
        return PrivateTokens(
            tokens = tokens ?: throw Util.missingProperty("tokens", "tokens", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrivateTokens?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tokens")
        listAdapter.toJson(writer, value_.tokens)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PrivateTokens").append(')')
    }
}
