/*
 * Reads and writes HostStatusDto as a JSON object with a required "state" and an optional
 * "hostForStreamer", the latter stored in the hostForStreamerDto property. The state is decoded by
 * the adapter Moshi supplies for HostStatusDto.Status, and the host details by the one for
 * HostForStreamerDto. Unknown keys are skipped while reading.
 */
package live.sollevel.models.data.host

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class HostStatusDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HostStatusDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("state", "hostForStreamer")

  private val statusAdapter: JsonAdapter<HostStatusDto.Status> = moshi.adapter(HostStatusDto.Status::class.java,
      emptySet(), "state")

  /**
   * This adapter is typed as nullable because the hostForStreamer field may be null or absent.
   */
  private val hostForStreamerDtoAdapter: JsonAdapter<HostForStreamerDto?> =
      moshi.adapter(HostForStreamerDto::class.java, emptySet(), "hostForStreamerDto")

  public override fun fromJson(reader: JsonReader): HostStatusDto {
    var state: HostStatusDto.Status? = null
    var hostForStreamerDto: HostForStreamerDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> state = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
        // Unlike the state branch, no null check follows, so a null result or an absent key leaves
        // hostForStreamerDto null.
        1 -> hostForStreamerDto = hostForStreamerDtoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only state is checked here. For example, {"state":…} with no hostForStreamer key still
    // builds a HostStatusDto, with hostForStreamerDto null.
    return HostStatusDto(
        state = state ?: throw Util.missingProperty("state", "state", reader),
        hostForStreamerDto = hostForStreamerDto
    )
  }

  public override fun toJson(writer: JsonWriter, value_: HostStatusDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    statusAdapter.toJson(writer, value_.state)
    writer.name("hostForStreamer")
    // The key is written even when hostForStreamerDto is null, in which case the value handed to
    // hostForStreamerDtoAdapter is null.
    hostForStreamerDtoAdapter.toJson(writer, value_.hostForStreamerDto)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("HostStatusDto").append(')') }
}
