/*
 * Converts StreamChannel to and from JSON by hand, in the same shape that Moshi's code generator
 * produces. Reading walks the object once and keeps each known key's value in a local. A bit mask
 * records whether the stream key appeared, and the mask then chooses between the plain constructor
 * and Kotlin's default-argument constructor, which is found by reflection and cached. Writing
 * always emits both keys in a fixed order.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import live.sollevel.models.data.channel.SmallChannelDto

/**
 * Stream может вообще не быть
 */
class StreamChannelJsonAdapter(moshi: Moshi) : JsonAdapter<StreamChannel>() {

    /**
     * The index in this list is what selectName returns: 0 for blog, 1 for stream, and -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("blog", "stream")

    private val smallChannelDtoAdapter: JsonAdapter<SmallChannelDto> =
        moshi.adapter(SmallChannelDto::class.java, emptySet(), "smallChannelDto")

    private val streamAdapter: JsonAdapter<Stream?> = moshi.adapter(Stream::class.java, emptySet(), "stream")

    @Volatile
    private var constructorRef: Constructor<StreamChannel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${StreamChannel::class.simpleName})"

    /**
     * A null value throws at once, because this adapter writes only a whole object.
     */
    override fun toJson(writer: JsonWriter, value: StreamChannel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("blog")
        smallChannelDtoAdapter.toJson(writer, value.smallChannelDto)
        writer.name("stream")
        streamAdapter.toJson(writer, value.stream)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): StreamChannel {
        reader.beginObject()
        var smallChannelDto: SmallChannelDto? = null
        var stream: Stream? = null
        // With all bits set, every default applies. Clearing bit 1 (and -3) marks stream as seen,
        // so a read that has the key ends at -3 and one without it stays at -1.
        var mask0 = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for blog fails here at once, while a missing blog fails only after
                // the object has closed.
                0 -> smallChannelDto = smallChannelDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "smallChannelDto",
                        "blog",
                        reader,
                    )

                1 -> {
                    // An explicit JSON null still counts as present and clears the bit.
                    stream = streamAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        return if (mask0 == -3) {
            StreamChannel(
                smallChannelDto ?: throw Util.missingProperty("smallChannelDto", "blog", reader),
                stream,
            )
        } else {
            // Example: {"blog":{...}} leaves mask0 at -1, so this constructor runs with the
            // fields, the mask and a null marker, and stream takes its declared default.
            val localConstructor: Constructor<StreamChannel> = this.constructorRef ?: StreamChannel::class.java
                .getDeclaredConstructor(
                    SmallChannelDto::class.java,
                    Stream::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                smallChannelDto ?: throw Util.missingProperty("smallChannelDto", "blog", reader),
                stream,
                mask0,
                null,
            )
        }
    }
}
