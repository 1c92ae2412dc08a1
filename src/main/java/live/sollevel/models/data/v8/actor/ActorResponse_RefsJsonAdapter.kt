/*
 * Reads and writes ActorResponse.Refs as JSON with Moshi. Its one property, channels, is a map
 * from String to ChannelDto, handled by a nested map adapter. While reading, a bit mask records
 * whether channels appeared. When it did not, a Kotlin default-argument constructor is found by
 * reflection, cached, and called, so the class's default value applies.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import live.sollevel.models.data.v8.channel.ChannelDto
import java.lang.reflect.Constructor

internal class ActorResponse_RefsJsonAdapter(moshi: Moshi) : JsonAdapter<ActorResponse.Refs>() {

    private val options = JsonReader.Options.of("channels")

    private val channelsAdapter = moshi.adapter<Map<String, ChannelDto>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            ChannelDto::class.java
        ), emptySet(), "channels"
    )

    @Volatile
    private var constructorRef: Constructor<ActorResponse.Refs>? = null

    override fun toString(): String {
        return StringBuilder(40).run {
            append("GeneratedJsonAdapter(").append("ActorResponse.Refs").append(')')
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): ActorResponse.Refs {
        reader.beginObject()
        var channels: Map<String, ChannelDto>? = null
        // Every bit starts set, which means not seen. Reading channels clears bit 0, so the mask
        // is -1 when channels is absent and 0xfffffffe when it is present.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channels = channelsAdapter.fromJson(reader)
                    // Clear bit 0: "channels" was present
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra JSON fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, -1 with bit 0 cleared gives -2, which is 0xfffffffe. That means channels
        // was read, so the primary constructor takes it directly.
        return if (mask0 == 0xfffffffe.toInt()) {
            ActorResponse.Refs(channels)
        } else {
            // If two threads race here, both may look up the constructor, but later calls reuse
            // the cached one.
            val constructor = constructorRef
                ?: ActorResponse.Refs::class.java.getDeclaredConstructor(
                    Map::class.java,
                    Integer.TYPE,
                    DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            // The unchanged mask of -1 tells the synthetic constructor to use its default for
            // channels, and the trailing marker argument is passed as null.
            constructor.newInstance(channels, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ActorResponse.Refs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channels")
        channelsAdapter.toJson(writer, value_.channels)
        writer.endObject()
    }
}
