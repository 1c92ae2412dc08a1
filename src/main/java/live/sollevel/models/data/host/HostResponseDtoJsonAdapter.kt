/*
 * Reads and writes HostResponseDto as a JSON object whose only known key, "hostStatus", is handled
 * by the adapter Moshi supplies for HostStatusDto. Other keys are skipped while reading. If
 * "hostStatus" appears twice, the last value wins, because the loop just overwrites the local.
 */
package live.sollevel.models.data.host

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class HostResponseDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hostStatus")

  private val hostStatusDtoAdapter: JsonAdapter<HostStatusDto> = moshi.adapter(HostStatusDto::class.java,
      emptySet(), "hostStatusDto")

  public override fun fromJson(reader: JsonReader): HostResponseDto {
    var hostStatusDto: HostStatusDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, while an absent key is caught after the loop by
        // missingProperty. Both errors name the property hostStatusDto and the key hostStatus.
        0 -> hostStatusDto = hostStatusDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hostStatusDto", "hostStatus", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HostResponseDto(
        hostStatusDto = hostStatusDto ?: throw Util.missingProperty("hostStatusDto", "hostStatus",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HostResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hostStatus")
    hostStatusDtoAdapter.toJson(writer, value_.hostStatusDto)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("HostResponseDto").append(')') }
}
