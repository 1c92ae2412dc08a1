/*
 * Converts DecisionDto to and from JSON with Moshi. fromJson walks the object's keys, matches each
 * against the options table by index and stores values in local nullable holders. Once the object
 * closes, it builds the DTO and throws for any required field it never saw. toJson writes all
 * twelve names in one fixed order through per-type delegate adapters, which are fetched once from
 * the Moshi instance at construction. The options table, the when branches and the field order all
 * rely on the same index positions.
 */
package live.sollevel.models.data.banners

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.user.BaseUserDto

class DecisionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DecisionDto>() {
    /**
     * Positions in this list are the numbers in fromJson's when. Adding a key means appending it
     * here and adding a matching branch there, or keys would map to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userAmount",
        "order",
        "pointsBank",
        "name",
        "id",
        "isWinner",
        "proportion",
        "biggestWinAmount",
        "userBid",
        "previousDecision",
        "pointsWinAmount",
        "biggestBidUser")

    /**
     * One delegate per Kotlin type serves every field of that type; this one handles userAmount,
     * pointsBank and biggestWinAmount.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "userAmount")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "order")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isWinner")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
        "proportion")

    /**
     * The boxed Long type is requested so that a JSON null can decode to null for the optional
     * userBid and pointsWinAmount, unlike the primitive longAdapter above.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "userBid")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "previousDecision")

    private val baseUserDtoAdapter: JsonAdapter<BaseUserDto?> = moshi.adapter(BaseUserDto::class.java,
        emptySet(), "biggestBidUser")

    override fun toString(): String = "GeneratedJsonAdapter(${"DecisionDto"})"

    /**
     * Holders start as null so the code can tell a missing key apart from a decoded value. If a
     * key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): DecisionDto {
        var userAmount: Long? = null
        var order: Int? = null
        var pointsBank: Long? = null
        var name: String? = null
        var id: Int? = null
        var isWinner: Boolean? = null
        var proportion: Float? = null
        var biggestWinAmount: Long? = null
        var userBid: Long? = null
        var previousDecision: Boolean? = null
        var pointsWinAmount: Long? = null
        var biggestBidUser: BaseUserDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                // For a required field, an explicit JSON null throws at once through
                // unexpectedNull, which names the field and the reader's position.
                0 -> userAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAmount", "userAmount", reader)
                1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                2 -> pointsBank = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointsBank", "pointsBank", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                5 -> isWinner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isWinner", "isWinner", reader)
                6 -> proportion = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("proportion", "proportion", reader)
                7 -> biggestWinAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("biggestWinAmount", "biggestWinAmount", reader)
                // Optional fields keep a JSON null as null, and they also stay null when the key
                // is absent.
                8 -> userBid = nullableLongAdapter.fromJson(reader)
                9 -> previousDecision = nullableBooleanAdapter.fromJson(reader)
                10 -> pointsWinAmount = nullableLongAdapter.fromJson(reader)
                11 -> biggestBidUser = baseUserDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing-property checks run only after the whole object is consumed. For example, a body
        // holding only {"order":1} fails on userAmount, the first argument checked.
        reader.endObject()
        return DecisionDto(
            userAmount = userAmount ?: throw Util.missingProperty("userAmount", "userAmount", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            pointsBank = pointsBank ?: throw Util.missingProperty("pointsBank", "pointsBank", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isWinner = isWinner ?: throw Util.missingProperty("isWinner", "isWinner", reader),
            proportion = proportion ?: throw Util.missingProperty("proportion", "proportion", reader),
            biggestWinAmount = biggestWinAmount ?: throw Util.missingProperty("biggestWinAmount", "biggestWinAmount", reader),
            userBid = userBid,
            previousDecision = previousDecision,
            pointsWinAmount = pointsWinAmount,
            biggestBidUser = biggestBidUser,
        )
    }

    /**
     * Every key is written, optional ones included. For a null optional value, whether the name
     * and a null appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DecisionDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("userAmount")
        longAdapter.toJson(writer, value_.userAmount)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("pointsBank")
        longAdapter.toJson(writer, value_.pointsBank)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("isWinner")
        booleanAdapter.toJson(writer, value_.isWinner)
        writer.name("proportion")
        floatAdapter.toJson(writer, value_.proportion)
        writer.name("biggestWinAmount")
        longAdapter.toJson(writer, value_.biggestWinAmount)
        writer.name("userBid")
        nullableLongAdapter.toJson(writer, value_.userBid)
        writer.name("previousDecision")
        nullableBooleanAdapter.toJson(writer, value_.previousDecision)
        writer.name("pointsWinAmount")
        nullableLongAdapter.toJson(writer, value_.pointsWinAmount)
        writer.name("biggestBidUser")
        baseUserDtoAdapter.toJson(writer, value_.biggestBidUser)
        writer.endObject()
    }
}
