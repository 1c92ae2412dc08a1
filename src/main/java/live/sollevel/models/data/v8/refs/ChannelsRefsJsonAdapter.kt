/*
 * Maps ChannelsRefs to and from a JSON object whose only key is channels, holding string keys to
 * ChannelDto values. The map adapter is requested for a parameterized Map type, so each value goes
 * through Moshi's ChannelDto adapter. fromJson marks in a bitmask whether channels appeared. If it
 * did, the plain constructor is used; if not, a cached defaults constructor fills in the empty
 * map.
 */
package live.sollevel.models.data.v8.refs

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import live.sollevel.models.data.v8.channel.ChannelDto
import com.squareup.moshi.internal.Util

class ChannelsRefsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChannelsRefs>() {

    private val options: JsonReader.Options = JsonReader.Options.of("channels")

    private val channelsAdapter: JsonAdapter<Map<String, ChannelDto>?> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            ChannelDto::class.java
        ),
        emptySet(),
        "channels"
    )

    @Volatile
    private var constructorRef: Constructor<ChannelsRefs>? = null

    override fun fromJson(reader: JsonReader): ChannelsRefs {

        var channels: Map<String, ChannelDto>? = null
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // There is no null check here. An explicit JSON null also clears the bit, so
                    // channels ends up null rather than the empty default.
                    channels = channelsAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The mask equals -2 only when channels was read, since its bit is the only one that gets
        // cleared.
        if (mask0 == 0xfffffffe.toInt()) {
            return ChannelsRefs(
                channels = channels
            )
        }

        // Missing properties: go through the synthetic defaults constructor so Kotlin defaults apply
        val localConstructor = this.constructorRef
            ?: ChannelsRefs::class.java.getDeclaredConstructor(
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Here the mask is still -1, so bit 0 is set and the constructor substitutes emptyMap for
        // the null passed in.
        return localConstructor.newInstance(channels, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: ChannelsRefs?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("channels")
        channelsAdapter.toJson(writer, value.channels)

        writer.endObject()
    }

    override fun toString(): String {
        // 34 is 21 characters for the prefix, 12 for the class name and 1 for the closing
        // parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("ChannelsRefs").append(")")
        }
    }
}
