/*
 * Converts StreamChannels to and from JSON in the pattern Moshi's code generator uses. It reads
 * the list through a parameterized List<StreamChannel> adapter, so each element goes through
 * StreamChannel's own adapter. A mask tracks whether category appeared, and that decides between
 * the direct constructor and the reflective default-argument constructor. Writing always emits
 * streamBlogs and then category.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import live.sollevel.models.data.category.Category

class StreamChannelsJsonAdapter(moshi: Moshi) : JsonAdapter<StreamChannels>() {

    /**
     * selectName returns 0 for streamBlogs, 1 for category, and -1 for anything else.
     */
    private val options = JsonReader.Options.of("streamBlogs", "category")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi can find an adapter for
     * List<StreamChannel> and not a raw List.
     */
    private val streamChannelsAdapter = moshi.adapter<List<StreamChannel>>(
        Types.newParameterizedType(List::class.java, StreamChannel::class.java),
        emptySet(),
        "streamChannels",
    )

    private val categoryAdapter: JsonAdapter<Category?> = moshi.adapter(Category::class.java, emptySet(), "category")

    @Volatile
    private var constructorRef: Constructor<StreamChannels>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${StreamChannels::class.simpleName})"

    override fun fromJson(reader: JsonReader): StreamChannels {
        reader.beginObject()
        var streamChannels: List<StreamChannel>? = null
        var category: Category? = null
        // Bit 1 stands for category. A read that includes it turns -1 into -3 through (and -3);
        // otherwise the value stays -1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The list must be present and non-null. A JSON null throws here, and a missing
                // key throws when the object is built.
                0 -> streamChannels = streamChannelsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "streamChannels",
                        "streamBlogs",
                        reader,
                    )

                1 -> {
                    category = categoryAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                -1 -> {
                    // Unread keys and their values are skipped so the reader stays in step with
                    // the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == -3) {
            StreamChannels(
                streamChannels = streamChannels ?: throw Util.missingProperty(
                    "streamChannels",
                    "streamBlogs",
                    reader,
                ),
                category = category,
            )
        } else {
            // The lookup uses the erased List class because reflection sees no generic parameter
            // types. The constructor is cached after the first object that lacks category.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StreamChannels> = this.constructorRef ?: StreamChannels::class.java
                .getDeclaredConstructor(
                    List::class.java,
                    Category::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The mask of -1 tells the synthetic constructor to use category's default, and the
            // trailing null fills its marker parameter.
            localConstructor.newInstance(
                streamChannels ?: throw Util.missingProperty(
                    "streamChannels",
                    "streamBlogs",
                    reader,
                ),
                category, // default argument
                mask0,
                null,
            )
        }
    }

    /**
     * A null value throws at once, because this adapter writes only a whole object.
     */
    override fun toJson(writer: JsonWriter, value: StreamChannels?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("streamBlogs")
        streamChannelsAdapter.toJson(writer, value.streamChannels)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.endObject()
    }
}
