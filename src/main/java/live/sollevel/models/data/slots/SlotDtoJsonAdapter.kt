/*
 * Reads and writes SlotDto as a JSON object with five keys, handing each value to an adapter that
 * Moshi supplies when this adapter is built. id, slotUrl and isDeleted are required and may not be
 * null; coverImageUrl and isChatDisabled accept null or a missing key.
 */
package live.sollevel.models.data.slots

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SlotDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SlotDto>() {
  /**
   * The position of each key in this list is the number that selectName returns to the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "coverImageUrl", "slotUrl",
      "isDeleted", "isChatDisabled")

  private val idAdapter: JsonAdapter<Int> = moshi.adapter(kotlin.Int::class.java, emptySet(), "id")

  private val coverImageUrlAdapter: JsonAdapter<String?> =
      moshi.adapter(kotlin.String::class.java, emptySet(), "coverImageUrl")

  private val slotUrlAdapter: JsonAdapter<String> = moshi.adapter(kotlin.String::class.java,
      emptySet(), "slotUrl")

  private val isDeletedAdapter: JsonAdapter<Boolean> = moshi.adapter(kotlin.Boolean::class.java,
      emptySet(), "isDeleted")

  /**
   * The boxed Boolean type is requested because this field may be null.
   */
  private val isChatDisabledAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(kotlin.Boolean::class.javaObjectType, emptySet(), "isChatDisabled")

  public override fun fromJson(reader: JsonReader): SlotDto {
    var id: Int? = null
    var coverImageUrl: String? = null
    var slotUrl: String? = null
    var isDeleted: Boolean? = null
    // All five start null; after the loop, null means the key was absent or, for the two optional
    // fields, explicitly null.
    var isChatDisabled: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // There is no null check here, so a JSON null and a missing key both leave coverImageUrl
        // null.
        1 -> coverImageUrl = coverImageUrlAdapter.fromJson(reader)
        2 -> slotUrl = slotUrlAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slotUrl",
            "slotUrl", reader)
        3 -> isDeleted = isDeletedAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
            "isDeleted", reader)
        4 -> isChatDisabled = isChatDisabledAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then the value are consumed, so the reader is left at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after endObject, once the whole object has been consumed;
    // for example, {"id":1,"slotUrl":"u"} fails on isDeleted.
    return SlotDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        coverImageUrl = coverImageUrl,
        slotUrl = slotUrl ?: throw Util.missingProperty("slotUrl", "slotUrl", reader),
        isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "isDeleted", reader),
        isChatDisabled = isChatDisabled
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SlotDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("coverImageUrl")
    // Null optional values are passed to their adapters unchanged, so how they appear in the
    // output depends on how the writer handles nulls.
    coverImageUrlAdapter.toJson(writer, value_.coverImageUrl)
    writer.name("slotUrl")
    slotUrlAdapter.toJson(writer, value_.slotUrl)
    writer.name("isDeleted")
    isDeletedAdapter.toJson(writer, value_.isDeleted)
    writer.name("isChatDisabled")
    isChatDisabledAdapter.toJson(writer, value_.isChatDisabled)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
      append("GeneratedJsonAdapter(").append("SlotDto").append(')') }
}
