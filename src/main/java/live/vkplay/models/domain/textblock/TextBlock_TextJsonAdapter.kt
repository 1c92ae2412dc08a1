/*
 * Converts TextBlock.Text to and from a JSON object with the keys content and modificator, using a
 * Moshi adapter for each field. fromJson records in a bit mask which defaulted fields appeared. It
 * then builds the value either through the primary constructor or through a defaults constructor
 * found by reflection and cached. toJson writes both keys back in a fixed order.
 */
package live.vkplay.models.domain.textblock

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import live.sollevel.models.domain.textblock.Modificator
import com.squareup.moshi.internal.Util

class TextBlock_TextJsonAdapter(moshi: Moshi) : JsonAdapter<TextBlock.Text>() {
    /**
     * The positions here are the indexes that selectName returns, so the when branches below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "content",
        "modificator"
    )

    private val contentAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    private val modificatorAdapter: JsonAdapter<Modificator?> = moshi.adapter(
        Modificator::class.java,
        emptySet(),
        "modificator"
    )

    /**
     * Filled on the first fromJson call that needs defaults; concurrent first calls may each do
     * the lookup and store the same constructor.
     */
    @Volatile
    private var constructorCache: Constructor<TextBlock.Text>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TextBlock.Text")
        append(')')
    }

    override fun fromJson(reader: JsonReader): TextBlock.Text {
        var content: String? = null
        var modificator: Modificator? = null
        // All bits start set, meaning every defaulted parameter still takes its default; a field
        // that is present clears its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for content fails here, while a missing key fails only
                // after the whole object is read.
                0 -> content = contentAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("content", "content", reader)
                1 -> {
                    modificator = modificatorAdapter.fromJson(reader)
                    // Clear bit 1: the modificator default is not needed
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was present, so the primary constructor can be used
        if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return TextBlock.Text(
                content = content ?: throw Util.missingProperty("content", "content", reader),
                modificator = modificator
            )
        } else {
            val localConstructor: Constructor<TextBlock.Text> = this.constructorCache
                ?: TextBlock.Text::class.java.getDeclaredConstructor(String::class.java,
                    Modificator::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorCache = it }
            return localConstructor.newInstance(
                content ?: throw Util.missingProperty("content", "content", reader),
                modificator,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TextBlock.Text?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)

        writer.name("modificator")
        modificatorAdapter.toJson(writer, value_.modificator)
        writer.endObject()
    }
}
