/*
 * Reads and writes a SmilesInfoDto as a JSON object with the keys "type", "blog" and "smiles",
 * where "blog" fills the smallChannelDto property. Each value goes to an adapter that Moshi
 * supplies when this adapter is built: one for the access type, one for SmallChannelDto and one
 * for List<SmileDto>. "type" and "smiles" are required and may not be null, while "blog" is
 * optional.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import live.sollevel.models.data.channel.SmallChannelDto

class SmilesInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SmilesInfoDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "blog", "smiles")

    private val typeAdapter: JsonAdapter<SmilesInfoDto.SmilesSetAccessType> =
        moshi.adapter(SmilesInfoDto.SmilesSetAccessType::class.java, emptySet(), "type")

    private val smallChannelDtoAdapter: JsonAdapter<SmallChannelDto> =
        moshi.adapter(SmallChannelDto::class.java, emptySet(), "smallChannelDto")

    private val smilesAdapter: JsonAdapter<List<SmileDto>> =
        moshi.adapter(Types.newParameterizedType(
            MutableList::class.java, SmileDto::class.java),
        emptySet(), "smiles")

    /**
     * 35 is 21 prefix characters, 13 for SmilesInfoDto and 1 parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SmilesInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SmilesInfoDto {
        var type: SmilesInfoDto.SmilesSetAccessType? = null
        var smallChannelDto: SmallChannelDto? = null
        var smiles: List<SmileDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, so "smiles" gives 2. Any other key
            // gives -1, and its name and value are then skipped.
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("type", "type", reader)
                // There is no null check here: whatever the adapter returns is kept, and a missing
                // key leaves the property null.
                1 -> smallChannelDto = smallChannelDtoAdapter.fromJson(reader)
                2 -> smiles = smilesAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("smiles", "smiles", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SmilesInfoDto(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            smallChannelDto = smallChannelDto,
            smiles = smiles ?: throw Util.missingProperty("smiles", "smiles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SmilesInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("blog")
        // "blog" is written even when smallChannelDto is null, so what comes out for null depends
        // on this adapter.
        smallChannelDtoAdapter.toJson(writer, value_.smallChannelDto)
        writer.name("smiles")
        smilesAdapter.toJson(writer, value_.smiles)
        writer.endObject()
    }
}
