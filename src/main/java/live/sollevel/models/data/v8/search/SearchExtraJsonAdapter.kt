/*
 * Converts SearchExtra to and from a JSON object with an optional isLast boolean and an optional
 * offset string. fromJson accepts the keys in any order, skips unknown ones, and clears one mask
 * bit per field it reads. With both fields present it calls the constructor directly. Otherwise it
 * passes the mask to a defaults constructor that is looked up once and cached. toJson writes
 * isLast and then offset, handing nulls to their adapters.
 */
package live.sollevel.models.data.v8.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class SearchExtraJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchExtra>() {

    private val options: JsonReader.Options = JsonReader.Options.of("isLast", "offset")

    /**
     * The boxed Boolean type lets the adapter return null for a JSON null.
     */
    private val isLastAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isLast"
    )

    private val offsetAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "offset"
    )

    /**
     * Set on the first read that lacks a field, then reused by later reads.
     */
    @Volatile
    private var constructorRef: Constructor<SearchExtra>? = null

    override fun fromJson(reader: JsonReader): SearchExtra {
        var isLast: Boolean? = null
        var offset: String? = null
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isLast = isLastAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    offset = offsetAdapter.fromJson(reader)
                    // This clears bit 1 only; bit 0 belongs to isLast.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Clearing bits 0 and 1 from -1 gives 0xfffffffc, or -4. For example, if only offset was
        // read, the mask is -3 and control falls through to the defaults constructor.
        if (mask0 == 0xfffffffc.toInt()) {
            return SearchExtra(
                isLast = isLast,
                offset = offset
            )
        }

        // Missing properties: go through the synthetic defaults constructor so Kotlin defaults apply
        val localConstructor = this.constructorRef
            ?: SearchExtra::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // With a mask of -3, bit 0 is set, so isLast takes its null default while offset keeps the
        // value that was read.
        return localConstructor.newInstance(isLast, offset, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: SearchExtra?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("isLast")
        isLastAdapter.toJson(writer, value.isLast)

        writer.name("offset")
        offsetAdapter.toJson(writer, value.offset)

        writer.endObject()
    }

    override fun toString(): String {
        // 33 is 21 characters for the prefix, 11 for the class name and 1 for the closing
        // parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("SearchExtra").append(")")
        }
    }
}
