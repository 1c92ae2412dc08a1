/*
 * Converts Extra to and from JSON with Moshi, tracking in a bit mask which keys were present. When
 * both keys appear, the primary constructor is used. Otherwise the Kotlin default-arguments
 * constructor is looked up by reflection once, cached, and called with the mask so that absent
 * properties receive their declared defaults.
 */
package live.sollevel.commonapi.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraJsonAdapter(moshi: Moshi) : JsonAdapter<Extra>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isLast",
        "offset"
    )

    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLast")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offset")

    /**
     * Marked volatile so that a constructor cached by one thread is visible to others; fromJson
     * copies it into a local before use.
     */
    @Volatile
    @Suppress("HasPlatformType")
    private var constructorRef: Constructor<Extra>? = null

    override fun fromJson(reader: JsonReader): Extra {
        reader.beginObject()

        // All bits start set, meaning "absent"; reading a key clears its bit, bit 0 for isLast and
        // bit 1 for offset.
        var mask = -1
        var isLast: Boolean? = null
        var offset: Int? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isLast = booleanAdapter.fromJson(reader)
                    // Mask out the first bit
                    mask = mask and 1.inv()
                }

                1 -> {
                    offset = integerAdapter.fromJson(reader)
                    // Mask out the second bit
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // With both bits cleared the mask is -1 and not 1 and not 2, which is -4. If only "offset"
        // is present, the mask is -3 and bit 0 stays set, so the synthetic constructor gives
        // isLast its default.
        if (mask == -4) {
            return Extra(isLast, offset)
        }

        // Some properties were absent: use the synthetic constructor that applies the defaults
        val localConstructorRef = this.constructorRef
            ?: Extra::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Integer::class.javaObjectType,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // The trailing null fills the marker parameter, which exists only to distinguish the
        // synthetic constructor's signature.
        return localConstructorRef.newInstance(
            isLast,
            offset,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, extra: Extra?) {
        if (extra == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isLast")
        booleanAdapter.toJson(writer, extra.isLast)
        writer.name("offset")
        integerAdapter.toJson(writer, extra.offset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Extra)"
}
