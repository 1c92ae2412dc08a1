/*
 * Reads and writes SubscriberInfoDto as a JSON object. fromJson matches each key to an index in
 * options and stores the decoded value in a local variable, so a missing key and a JSON null both
 * leave that field null. toJson writes all three keys in a fixed order. Both delegate adapters are
 * resolved from the Moshi instance once, when this adapter is built.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SubscriberInfoDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SubscriberInfoDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscriptionDaysDuration",
      "paidSubscriptionDaysDuration", "subscriptionLevel")

  /**
   * The boxed Integer type lets JSON null decode to null; both duration fields share this adapter.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "subscriptionDaysDuration")

  private val subscriptionLevelDtoAdapter: JsonAdapter<SubscriptionLevelDto?> =
      moshi.adapter(SubscriptionLevelDto::class.java, emptySet(), "subscriptionLevel")

  override fun toString(): String = "GeneratedJsonAdapter(${"SubscriberInfoDto"})"

  override fun fromJson(reader: JsonReader): SubscriberInfoDto {
    var subscriptionDaysDuration: Int? = null
    var paidSubscriptionDaysDuration: Int? = null
    var subscriptionLevel: SubscriptionLevelDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Indices follow the order in options. A result of -1 means an unknown key, which is skipped
      // along with its value, and a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> subscriptionDaysDuration = integerAdapter.fromJson(reader)
        1 -> paidSubscriptionDaysDuration = integerAdapter.fromJson(reader)
        2 -> subscriptionLevel = subscriptionLevelDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriberInfoDto(
        subscriptionDaysDuration = subscriptionDaysDuration,
        paidSubscriptionDaysDuration = paidSubscriptionDaysDuration,
        subscriptionLevel = subscriptionLevel
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubscriberInfoDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriptionDaysDuration")
    // Null fields go through the nullable adapters as JSON null; the writer's serializeNulls
    // setting decides whether those keys appear at all.
    integerAdapter.toJson(writer, value_.subscriptionDaysDuration)
    writer.name("paidSubscriptionDaysDuration")
    integerAdapter.toJson(writer, value_.paidSubscriptionDaysDuration)
    writer.name("subscriptionLevel")
    subscriptionLevelDtoAdapter.toJson(writer, value_.subscriptionLevel)
    writer.endObject()
  }
}
