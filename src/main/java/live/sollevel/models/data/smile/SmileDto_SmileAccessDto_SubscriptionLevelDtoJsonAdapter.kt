/*
 * Maps SmileDto.SmileAccessDto.SubscriptionLevelDto to and from a JSON object with "id", "price"
 * and "name", all three required. Values are read by key index into local variables. A JSON null
 * for any of them fails on the spot, and a key never seen fails once the object has been closed.
 * price goes through the adapter the Moshi instance supplies for BigDecimal, so that adapter
 * decides how prices are parsed and written.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.math.BigDecimal

import com.squareup.moshi.internal.Util

class SmileDto_SmileAccessDto_SubscriptionLevelDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<SmileDto.SmileAccessDto.SubscriptionLevelDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "price",
        "name"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    /**
     * The same BigDecimal adapter handles price in both directions, so fromJson and toJson agree
     * on its format.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java,
        emptySet(), "price"
    )

    /**
     * Duplicate keys keep the last value. The object is built only after endObject, so an object
     * missing "price" throws with the key "price" even when id and name were valid. The same
     * stringAdapter reads both id and name.
     */
    override fun fromJson(reader: JsonReader): SmileDto.SmileAccessDto.SubscriptionLevelDto {
        reader.beginObject()
        var id: String? = null
        var price: BigDecimal? = null
        var name: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> if (stringAdapter.fromJson(reader).also { id = it } == null) {
                    throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                }

                1 -> if (bigDecimalAdapter.fromJson(reader).also { price = it } == null) {
                    throw Util.unexpectedNull(
                        "price", "price",
                        reader
                    )
                }

                2 -> if (stringAdapter.fromJson(reader).also { name = it } == null) {
                    throw Util.unexpectedNull(
                        "name", "name",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        return SmileDto.SmileAccessDto.SubscriptionLevelDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            price = price ?: throw Util.missingProperty("price", "price", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Always writes all three keys in the order id, price, name, matching the options table.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: SmileDto.SmileAccessDto.SubscriptionLevelDto?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, value_.price)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }

    /**
     * 66 is the exact length: 21 for the prefix, 44 for the qualified name and 1 for the
     * parenthesis.
     */
    override fun toString(): String {
        return buildString(66) {
            append("GeneratedJsonAdapter(")
            append("SmileDto.SmileAccessDto.SubscriptionLevelDto")
            append(')')
        }
    }
}
