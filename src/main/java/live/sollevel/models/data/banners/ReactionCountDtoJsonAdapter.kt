/*
 * Converts ReactionCountDto to and from a JSON object with "type", "count" and "reacted", using
 * per-type adapters from Moshi. "type" and "count" must be present and non-null, but "reacted" may
 * be absent, and then the data class default applies. fromJson records in a bit mask whether
 * "reacted" was seen. If it was, fromJson calls the primary constructor. Otherwise it looks up
 * Kotlin's defaults constructor by reflection once, caches it and passes the mask.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ReactionCountDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ReactionCountDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "count", "reacted")

    private val reactionDtoAdapter: JsonAdapter<ReactionCountDto.ReactionDto> =
        moshi.adapter<ReactionCountDto.ReactionDto>(ReactionCountDto.ReactionDto::class.java,
            emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "reacted")

    /**
     * Volatile, so a constructor cached by one thread is seen by others; concurrent first calls
     * may each do the lookup and store the same constructor.
     */
    @Volatile
    private var cachedConstructor: Constructor<ReactionCountDto>? = null

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ReactionCountDto {
        // Bit 0x4 stands for "reacted", and a set bit tells the defaults constructor to use the
        // declared default; every bit starts set.
        var mask = -1
        var type: ReactionCountDto.ReactionDto? = null
        var count: Int? = null
        // Only a placeholder: when the key is absent, bit 0x4 stays set and the constructor
        // ignores this value.
        var reacted: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = reactionDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                }
                1 -> {
                    count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                        "count", reader)
                }
                2 -> {
                    reacted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reacted",
                        "reacted", reader)
                    // Clear the bit so the default for "reacted" is not applied.
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: -1 is 0xFFFFFFFF, and reading "reacted" clears 0x4 to give 0xFFFFFFFB, so this
        // branch runs without reflection.
        if (mask == 0xFFFFFFFB.toInt()) {
            return ReactionCountDto(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                count = count ?: throw Util.missingProperty("count", "count", reader),
                reacted = reacted!!
            )
        } else {
            var localConstructor: Constructor<ReactionCountDto>? = cachedConstructor
            if (localConstructor == null) {
                // The three property types, then the int mask and the marker type, select the
                // synthetic defaults constructor.
                localConstructor =
                    ReactionCountDto::class.java.getDeclaredConstructor(ReactionCountDto.ReactionDto::class.java,
                        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.cachedConstructor = localConstructor
            }
            // A missing "type" or "count" still fails, since neither has a default; the trailing
            // null fills the marker slot.
            return localConstructor.newInstance(type ?: throw Util.missingProperty("type", "type", reader), count ?:
                    throw Util.missingProperty("count", "count", reader), reacted, mask, null)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ReactionCountDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        reactionDtoAdapter.toJson(writer, value_.type)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("reacted")
        booleanAdapter.toJson(writer, value_.reacted)
        writer.endObject()
    }

    /**
     * The capacity 38 is 21 for the prefix plus 16 for the type name plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ReactionCountDto")
            .append(')')
    }
}
