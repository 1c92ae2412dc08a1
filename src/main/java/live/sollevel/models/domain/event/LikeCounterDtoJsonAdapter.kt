/*
 * Maps LikeCounterDto to and from a one-key JSON object {"likes": n}. fromJson reads the count
 * through the primitive long adapter, ignores other keys and requires a likes value. toJson writes
 * that single key back.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class LikeCounterDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LikeCounterDto>() {
    private val options: Options = Options.of("likes")

    /**
     * Requests the primitive long adapter, so a likes value that is not a whole number within Long
     * range makes the read fail.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "likes")

    override fun fromJson(reader: JsonReader): LikeCounterDto {
        var likes: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // {"likes": 12, "extra": true} gives likes = 12, and the extra pair goes through
                // the skip branch below.
                0 -> likes = longAdapter.fromJson(reader) ?: throw unexpectedNull("likes", "likes", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return LikeCounterDto(
            likes = likes ?: throw missingProperty("likes", "likes", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LikeCounterDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
            writer.beginObject()
            writer.name("likes")
            longAdapter.toJson(writer, value_.likes)
            writer.endObject()
        }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("LikeCounterDto").append(')')
    }
}
