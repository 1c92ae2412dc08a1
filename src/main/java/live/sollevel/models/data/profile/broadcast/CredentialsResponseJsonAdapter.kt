/*
 * Converts CredentialsResponse to and from a JSON object, using one String adapter for both
 * fields. fromJson reads the keys in any order and matches each against a prebuilt options table.
 * It skips unknown keys and throws when either field is null or absent. toJson writes both fields
 * in a fixed order and rejects a null value.
 */
package live.sollevel.models.data.profile.broadcast

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CredentialsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CredentialsResponse>() {
  /**
   * A name's position in this list is its case label in fromJson: 0 is streamKey and 1 is
   * streamServer. Reordering the names changes which variable receives each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("streamKey", "streamServer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "streamKey")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CredentialsResponse").append(')') }

  override fun fromJson(reader: JsonReader): CredentialsResponse {
    var streamKey: String? = null
    var streamServer: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any name not in options.
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here. A key that never appears is caught after the
        // loop instead.
        0 -> streamKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamKey",
            "streamKey", reader)
        1 -> streamServer = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("streamServer", "streamServer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field still null after the loop means its key never appeared. For example,
    // {"streamKey":"k"} fails with a missing streamServer.
    return CredentialsResponse(
        streamKey = streamKey ?: throw Util.missingProperty("streamKey", "streamKey", reader),
        streamServer = streamServer ?: throw Util.missingProperty("streamServer", "streamServer",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CredentialsResponse?) {
    // Null is refused rather than written as JSON null. Wrapping this adapter with nullSafe()
    // allows null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("streamKey")
    stringAdapter.toJson(writer, value_.streamKey)
    writer.name("streamServer")
    stringAdapter.toJson(writer, value_.streamServer)
    writer.endObject()
  }
}
