/*
 * Converts NoveltiesViewRequest to and from a JSON object with a single platform key. fromJson
 * records in a bitmask which fields it saw. If platform was read, it calls the ordinary
 * constructor. Otherwise it looks up the Kotlin defaults constructor by reflection, caches it, and
 * lets that constructor supply the platform default. toJson writes the one field and throws on a
 * null value.
 */
package live.sollevel.models.data.v8.novelty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class NoveltiesViewRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoveltiesViewRequest>() {

    /**
     * selectName returns 0 for platform and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("platform")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "platform"
    )

    @Volatile
    private var constructorRef: Constructor<NoveltiesViewRequest>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): NoveltiesViewRequest {
        var platform: String? = null
        // All bits set means every parameter still needs its default. Reading a field clears its
        // bit.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here because the property is non-null.
                    platform = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "platform",
                            "platform",
                            reader
                        )
                    // -1 and 0xfffffffe gives -2, the exact value the check after the loop looks
                    // for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        if (mask0 == 0xfffffffe.toInt()) {
            return NoveltiesViewRequest(
                platform = platform as String
            )
        }

        // Missing properties: go through the synthetic defaults constructor so Kotlin defaults apply
        val localConstructor = this.constructorRef
            ?: NoveltiesViewRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Set bits in the mask tell the constructor which parameters to default. The trailing null
        // fills the marker slot.
        return localConstructor.newInstance(platform, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: NoveltiesViewRequest?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("platform")
        stringAdapter.toJson(writer, value.platform)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 42 is exact: 21 characters for the prefix, 20 for the class name and 1
        // for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("NoveltiesViewRequest").append(")")
        }
    }
}
