/*
 * Converts MomentsInfoResponseDto to and from a JSON object with one required key, "clips", whose
 * array is handed to a list adapter for MomentChannelInfoDto. Any other key is skipped while
 * reading.
 */
package live.sollevel.models.data.moments

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MomentsInfoResponseDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<MomentsInfoResponseDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clips")

  private val momentsDtoAdapter: JsonAdapter<List<MomentChannelInfoDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MomentChannelInfoDto::class.java),
      emptySet(), "momentsDto")

  override fun fromJson(reader: JsonReader): MomentsInfoResponseDto {
    var momentsDto: List<MomentChannelInfoDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for "clips" fails here with unexpectedNull. An absent key fails after
        // the loop with missingProperty, so the two errors tell the cases apart.
        0 -> momentsDto = momentsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentsDto",
            "clips", reader)
      }
    }
    reader.endObject()
    return MomentsInfoResponseDto(
        momentsDto = momentsDto ?: throw Util.missingProperty("momentsDto", "clips", reader)
    )
  }

  /**
   * A null value throws instead of producing JSON null. Callers who need null must wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: MomentsInfoResponseDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clips")
    momentsDtoAdapter.toJson(writer, value_.momentsDto)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MomentsInfoResponseDto").append(')') }
}
