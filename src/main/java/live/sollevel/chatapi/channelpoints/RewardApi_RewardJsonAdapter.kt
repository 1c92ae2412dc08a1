/*
 * Converts a channel-points reward between a JSON object and a Reward value using Moshi. The
 * per-type adapters are obtained once from the Moshi instance at construction and reused, and one
 * string adapter serves all six string fields. Reading collects each known key into a local and
 * then builds the Reward, so key order in the JSON does not matter. Writing emits all twelve keys
 * in one fixed order. The JSON key "bgcolor" is the only one whose property name differs: it maps
 * to backgroundColor.
 */
package live.sollevel.chatapi.channelpoints

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.chatapi.channelpoints.`RewardApi$DenyReason` as DenyReason
import live.sollevel.chatapi.channelpoints.`RewardApi$Reward` as Reward

class RewardApi_RewardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Reward>() {

    /**
     * The order of keys here fixes the indices that selectName returns and that the branches in
     * fromJson match on: "isAvailable" is 0, "bgcolor" is 1, and so on up to "id" at 11. Inserting
     * or reordering a key therefore means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isAvailable",
        "bgcolor",
        "smallUrl",
        "isTextRequired",
        "price",
        "denyReason",
        "largeUrl",
        "description",
        "mediumUrl",
        "name",
        "repairTimeout",
        "id"
    )

    /**
     * The third argument is used only for error context, not as the JSON key. The primitive-type
     * adapters back the required Boolean and Int fields, and the object-type adapters below back
     * the optional ones.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isAvailable")

    /**
     * Shared by backgroundColor and repairTimeout, which may both be absent or null and then stay
     * null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "backgroundColor")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "smallUrl")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isTextRequired")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "price")


    /**
     * Its result is stored without a null check, so denyReason, like backgroundColor,
     * isTextRequired and repairTimeout, may end up null.
     */
    private val denyReasonAdapter: JsonAdapter<DenyReason> =
        moshi.adapter(DenyReason::class.java, emptySet(), "denyReason")

    /**
     * Each field starts as null to mean "not seen", and a key seen twice keeps its last value.
     * Required fields reject a JSON null as soon as it is read, but reject absence only after the
     * object ends, so the two cases give different errors.
     */
    override fun fromJson(reader: JsonReader): Reward {
        var isAvailable: Boolean? = null
        var backgroundColor: Int? = null
        var smallUrl: String? = null
        var isTextRequired: Boolean? = null
        var price: Int? = null
        var denyReason: DenyReason? = null
        var largeUrl: String? = null
        var description: String? = null
        var mediumUrl: String? = null
        var name: String? = null
        var repairTimeout: Int? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume an unmatched name, so the name and then its
                    // whole value, nested content included, are skipped to keep the reader aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    isAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isAvailable",
                        "isAvailable",
                        reader
                    )
                }

                1 -> backgroundColor = nullableIntAdapter.fromJson(reader)
                2 -> smallUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "smallUrl",
                    "smallUrl",
                    reader
                )

                3 -> isTextRequired = nullableBooleanAdapter.fromJson(reader)
                4 -> price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "price",
                    "price",
                    reader
                )

                5 -> denyReason = denyReasonAdapter.fromJson(reader)
                6 -> largeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "largeUrl",
                    "largeUrl",
                    reader
                )

                7 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )

                8 -> mediumUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mediumUrl",
                    "mediumUrl",
                    reader
                )

                9 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name",
                    "name",
                    reader
                )

                10 -> repairTimeout = nullableIntAdapter.fromJson(reader)
                11 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )
            }
        }
        reader.endObject()
        // Optional fields pass through as read. Any required field still null here was never
        // present; for example, an object without "price" fails with a missing-property error
        // naming price.
        return Reward(
            isAvailable = isAvailable ?: throw Util.missingProperty(
                "isAvailable",
                "isAvailable",
                reader
            ),
            backgroundColor = backgroundColor,
            smallUrl = smallUrl ?: throw Util.missingProperty("smallUrl", "smallUrl", reader),
            isTextRequired = isTextRequired,
            price = price ?: throw Util.missingProperty("price", "price", reader),
            denyReason = denyReason,

            largeUrl = largeUrl ?: throw Util.missingProperty("largeUrl", "largeUrl", reader),
            description = description ?: throw Util.missingProperty(
                "description",
                "description",
                reader
            ),
            mediumUrl = mediumUrl ?: throw Util.missingProperty(
                "mediumUrl",
                "mediumUrl",
                reader
            ),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            repairTimeout = repairTimeout,
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    /**
     * Hands every field, null or not, to its adapter in the fixed key order. A null Reward itself
     * is refused, so callers that need null output wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, reward: Reward?) {
        if (reward == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, reward.isAvailable)
        // The property backgroundColor is written under the key "bgcolor", matching what fromJson
        // reads.
        writer.name("bgcolor")
        nullableIntAdapter.toJson(writer, reward.backgroundColor)
        writer.name("smallUrl")
        stringAdapter.toJson(writer, reward.smallUrl)
        writer.name("isTextRequired")
        nullableBooleanAdapter.toJson(writer, reward.isTextRequired)
        writer.name("price")
        intAdapter.toJson(writer, reward.price)
        writer.name("denyReason")
        denyReasonAdapter.toJson(writer, reward.denyReason)
        writer.name("largeUrl")
        stringAdapter.toJson(writer, reward.largeUrl)
        writer.name("description")
        stringAdapter.toJson(writer, reward.description)
        writer.name("mediumUrl")
        stringAdapter.toJson(writer, reward.mediumUrl)
        writer.name("name")
        stringAdapter.toJson(writer, reward.name)
        writer.name("repairTimeout")
        nullableIntAdapter.toJson(writer, reward.repairTimeout)
        writer.name("id")
        stringAdapter.toJson(writer, reward.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardApi.Reward)"
}
