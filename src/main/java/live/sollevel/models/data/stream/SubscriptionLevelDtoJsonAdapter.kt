/*
 * Reads and writes SubscriptionLevelDto as a JSON object in which name and price are both
 * required. fromJson fills nullable locals and throws when a known key holds JSON null; after the
 * object closes, it throws again if either key never appeared. toJson writes name and then price.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import com.squareup.moshi.internal.Util

public class SubscriptionLevelDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriptionLevelDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Moshi has no built-in BigDecimal adapter, so the Moshi instance must have one registered, or
   * this lookup throws when the adapter is built.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "price")

  override fun toString(): String = "GeneratedJsonAdapter(${"SubscriptionLevelDto"})"

  override fun fromJson(reader: JsonReader): SubscriptionLevelDto {
    var name: String? = null
    var price: BigDecimal? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for name fails here through unexpectedNull, which is a separate error from
        // the missingProperty error below for an absent key.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> price = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionLevelDto(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        price = price ?: throw Util.missingProperty("price", "price", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriptionLevelDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("price")
    bigDecimalAdapter.toJson(writer, value_.price)
    writer.endObject()
  }
}
