/*
 * Converts PublicChatSettingsDto to and from a JSON object with Moshi. Each field's value goes
 * through an adapter taken from the Moshi instance at construction. fromJson reads keys in any
 * order into nullable locals, skips unknown keys and builds the object only once the whole JSON
 * object has been read. A missing required key therefore fails at the end, while an explicit null
 * fails at that key. toJson writes the five keys in a fixed order.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.AllowAccess
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.Mode

class PublicChatSettingsDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PublicChatSettingsDto>() {
  /**
   * Positions in this list are the branch numbers matched in fromJson, so reordering or adding a
   * name must be mirrored in the when branches; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("allowAccess", "allowAccessAfter",
      "anyMessageTimeout", "sameMessageTimeout", "mode")

  private val allowAccessAdapter: JsonAdapter<AllowAccess> =
      moshi.adapter<AllowAccess>(AllowAccess::class.java, emptySet(), "allowAccess")

  /**
   * Uses the boxed Long type so a JSON null can be read as null; only allowAccessAfter goes
   * through it.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "allowAccessAfter")

  /**
   * Shared by both timeout fields, which are read and written through this same adapter.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "anyMessageTimeout")

  private val modeAdapter: JsonAdapter<Mode> = moshi.adapter<Mode>(Mode::class.java, emptySet(),
      "mode")

  override fun toString(): String = "GeneratedJsonAdapter(" + "PublicChatSettingsDto" + ")"

  override fun fromJson(reader: JsonReader): PublicChatSettingsDto {
    // Every field starts as null, so the end of the method can tell a key that never appeared from
    // one that was read.
    var allowAccess: AllowAccess? = null
    var allowAccessAfter: Long? = null
    var anyMessageTimeout: Long? = null
    var sameMessageTimeout: Long? = null
    var mode: Mode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for a required field fails here, and the error names the field and
        // the reader's path.
        0 -> allowAccess = allowAccessAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowAccess",
            "allowAccess", reader)
        // There is no null check here, so a null value and an absent key both leave
        // allowAccessAfter null.
        1 -> allowAccessAfter = nullableLongAdapter.fromJson(reader)
        2 -> anyMessageTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("anyMessageTimeout",
            "anyMessageTimeout", reader)
        3 -> sameMessageTimeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sameMessageTimeout",
            "sameMessageTimeout", reader)
        4 -> mode = modeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped to keep the reader at the next key; an
          // extra key holding a nested object, for example, is discarded whole.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields still null here were absent from the object. For example, JSON with only
    // allowAccess and mode fails on anyMessageTimeout, the first missing field checked.
    return PublicChatSettingsDto(
        allowAccess = allowAccess ?: throw Util.missingProperty("allowAccess", "allowAccess", reader),
        allowAccessAfter = allowAccessAfter,
        anyMessageTimeout = anyMessageTimeout ?: throw Util.missingProperty("anyMessageTimeout",
            "anyMessageTimeout", reader),
        sameMessageTimeout = sameMessageTimeout ?: throw Util.missingProperty("sameMessageTimeout",
            "sameMessageTimeout", reader),
        mode = mode ?: throw Util.missingProperty("mode", "mode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PublicChatSettingsDto?) {
    if (value_ == null) {
      // A null top-level value is rejected here rather than written as JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("allowAccess")
    allowAccessAdapter.toJson(writer, value_.allowAccess)
    writer.name("allowAccessAfter")
    nullableLongAdapter.toJson(writer, value_.allowAccessAfter)
    writer.name("anyMessageTimeout")
    longAdapter.toJson(writer, value_.anyMessageTimeout)
    writer.name("sameMessageTimeout")
    longAdapter.toJson(writer, value_.sameMessageTimeout)
    writer.name("mode")
    modeAdapter.toJson(writer, value_.mode)
    writer.endObject()
  }
}
