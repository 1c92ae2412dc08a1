/*
 * Maps BanDto to and from a JSON object with six keys. The three flags and remainingTime are
 * optional and go through shared boxed Boolean and Long adapters, so an absent key leaves them
 * null. createTime and moderator are required, and a missing or null value for either throws
 * instead of building a BanDto. All delegate adapters are fetched from Moshi once in the
 * constructor and reused in both directions.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import live.sollevel.models.data.user.BaseUserDto

class BanDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BanDto>() {
    /**
     * The order here fixes the indices that selectName returns, from isPermanent at 0 to moderator
     * at 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isPermanent", "isTemporary",
        "isByStream", "remainingTime", "createTime", "moderator")

    /**
     * One boxed Boolean adapter serves isPermanent, isTemporary and isByStream.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPermanent")

    private val longAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "remainingTime")

    /**
     * Unlike remainingTime, createTime uses the primitive long type, since BanDto receives it as a
     * required value.
     */
    private val primitiveLongAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "createTime")

    private val baseUserDtoAdapter: JsonAdapter<BaseUserDto> =
        moshi.adapter(BaseUserDto::class.java, emptySet(), "moderator")

    /**
     * 28 equals 21 prefix characters, 6 for BanDto and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("BanDto").append(')')
    }


    override fun fromJson(reader: JsonReader): BanDto {
        var isPermanent: Boolean? = null
        var isTemporary: Boolean? = null
        var isByStream: Boolean? = null
        var remainingTime: Long? = null
        var createTime: Long? = null
        var moderator: BaseUserDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. The order of the cases in this when
            // does not change which key matches.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> isPermanent = booleanAdapter.fromJson(reader)
                1 -> isTemporary = booleanAdapter.fromJson(reader)
                2 -> isByStream = booleanAdapter.fromJson(reader)
                3 -> remainingTime = longAdapter.fromJson(reader)
                4 -> createTime = primitiveLongAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("createTime", "createTime", reader)
                5 -> moderator = baseUserDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("moderator", "moderator", reader)
            }
        }
        reader.endObject()
        // The required checks run only after endObject, so {"createTime":5} fails on the missing
        // moderator once the whole object has been consumed.
        return BanDto(
            isPermanent = isPermanent,
            isTemporary = isTemporary,
            isByStream = isByStream,
            remainingTime = remainingTime,
            createTime = createTime ?:
                throw Util.missingProperty("createTime", "createTime", reader),
            moderator = moderator ?:
                throw Util.missingProperty("moderator", "moderator", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BanDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written, including optional ones whose values are null.
        writer.name("isPermanent")
        booleanAdapter.toJson(writer, value_.isPermanent)
        writer.name("isTemporary")
        booleanAdapter.toJson(writer, value_.isTemporary)
        writer.name("isByStream")
        booleanAdapter.toJson(writer, value_.isByStream)
        writer.name("remainingTime")
        longAdapter.toJson(writer, value_.remainingTime)
        writer.name("createTime")
        primitiveLongAdapter.toJson(writer, value_.createTime)
        writer.name("moderator")
        baseUserDtoAdapter.toJson(writer, value_.moderator)
        writer.endObject()
    }
}
