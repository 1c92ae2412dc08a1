/*
 * Converts ResponseUserChannelMessageDto to and from a JSON object whose keys match its property
 * names. Only type is required. The other five fields go through nullable Boolean and Long
 * adapters, so an absent key and an explicit null both leave them null. With no defaults involved,
 * fromJson calls the constructor directly once the object ends, and toJson writes all six keys in
 * declaration order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseUserChannelMessageDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<ResponseUserChannelMessageDto>() {
  /**
   * The position of each name here is the selectName index that the matching when branch in
   * fromJson expects.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "isPermanent", "isTemporary",
      "isByStream", "remainingTime", "notifySubscription")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * One instance serves isPermanent, isTemporary, isByStream and notifySubscription.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPermanent")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "remainingTime")

  /**
   * Unknown keys are skipped along with their values, so extra fields do not fail the read; a
   * missing type throws missingProperty after endObject, and a null type throws unexpectedNull as
   * soon as it is read.
   */
  public override fun fromJson(reader: JsonReader): ResponseUserChannelMessageDto {
    var type: String? = null
    var isPermanent: Boolean? = null
    var isTemporary: Boolean? = null
    var isByStream: Boolean? = null
    var remainingTime: Long? = null
    var notifySubscription: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        1 -> isPermanent = nullableBooleanAdapter.fromJson(reader)

        2 -> isTemporary = nullableBooleanAdapter.fromJson(reader)

        3 -> isByStream = nullableBooleanAdapter.fromJson(reader)

        // remainingTime is read as a Long?, so a missing or null value stays null rather than
        // becoming 0.
        4 -> remainingTime = nullableLongAdapter.fromJson(reader)

        5 -> notifySubscription = nullableBooleanAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ResponseUserChannelMessageDto(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        isPermanent = isPermanent,
        isTemporary = isTemporary,
        isByStream = isByStream,
        remainingTime = remainingTime,
        notifySubscription = notifySubscription
    )
  }

  /**
   * Nullable fields are written through nullable adapters, which accept null, but a null value
   * argument itself throws, and nullSafe is the wrapper that permits it.
   */
  public override fun toJson(writer: JsonWriter, value: ResponseUserChannelMessageDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("isPermanent")
    nullableBooleanAdapter.toJson(writer, value.isPermanent)
    writer.name("isTemporary")
    nullableBooleanAdapter.toJson(writer, value.isTemporary)
    writer.name("isByStream")
    nullableBooleanAdapter.toJson(writer, value.isByStream)
    writer.name("remainingTime")
    nullableLongAdapter.toJson(writer, value.remainingTime)
    writer.name("notifySubscription")
    nullableBooleanAdapter.toJson(writer, value.notifySubscription)
    writer.endObject()
  }

  /**
   * 51 is the exact length of GeneratedJsonAdapter(ResponseUserChannelMessageDto).
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ResponseUserChannelMessageDto").append(')')
    }
}
