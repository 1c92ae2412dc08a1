/*
 * Reads and writes SmileInfoDto, which pairs a SmileDto with an access type and optional owner and
 * set details. Each nested value is handed to the adapter Moshi returns for its type. Under
 * Moshi's naming lookup for annotated classes, "smile" goes to SmileDtoJsonAdapter and "ownerInfo"
 * goes to SmileInfoDto_OwnerInfoJsonAdapter. fromJson requires smile and type, while ownerInfo and
 * set may be absent or null.
 */
package live.sollevel.models.data.smile

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR MOSHI ENTITY (SmileInfoDto)
 */
class SmileInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SmileInfoDto>() {

    /**
     * Indices 0 to 3 here must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "smile",
        "type",
        "ownerInfo",
        "set"
    )

    private val smileAdapter: JsonAdapter<SmileDto> = moshi.adapter(
        SmileDto::class.java,
        emptySet(),
        "smile"
    )

    /**
     * This is the SmileAccessTypeDto type that SmileAccessDto reads under its own "type" key, here
     * read from the top-level "type".
     */
    private val smileTypeAdapter: JsonAdapter<SmileDto.SmileAccessDto.SmileAccessTypeDto> =
        moshi.adapter(
            SmileDto.SmileAccessDto.SmileAccessTypeDto::class.java,
            emptySet(),
            "smileType"
        )

    private val ownerInfoAdapter: JsonAdapter<SmileInfoDto.OwnerInfo> = moshi.adapter(
        SmileInfoDto.OwnerInfo::class.java,
        emptySet(), "ownerInfo"
    )

    private val setAdapter: JsonAdapter<SmilesInfoDto> = moshi.adapter(
        SmilesInfoDto::class.java,
        emptySet(),
        "set"
    )

    /**
     * An object with smile, type and "set": null yields set = null, just as a never-seen ownerInfo
     * yields ownerInfo = null. Without "smile", missingProperty throws after the closing brace. A
     * null inside "smile" or "type" throws immediately.
     */
    override fun fromJson(reader: JsonReader): SmileInfoDto {
        reader.beginObject()
        var smile: SmileDto? = null
        var smileType: SmileDto.SmileAccessDto.SmileAccessTypeDto? = null
        var ownerInfo: SmileInfoDto.OwnerInfo? = null
        var set: SmilesInfoDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    if (smileAdapter.fromJson(reader).also { smile = it } == null) {
                        throw Util.unexpectedNull(
                            "smile", "smile",
                            reader
                        )
                    }

                1 ->
                    if (smileTypeAdapter.fromJson(reader).also { smileType = it } == null) {
                        throw Util.unexpectedNull(
                            "smileType",
                            "type", reader
                        )
                    }

                // No null check here: the optional keys keep whatever the delegate returns,
                // including null.
                2 -> ownerInfo = ownerInfoAdapter.fromJson(reader)
                3 -> set = setAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return SmileInfoDto(
            smile = smile ?: throw Util.missingProperty("smile", "smile", reader),
            smileType = smileType ?: throw Util.missingProperty(
                "smileType",
                "type",
                reader
            ),
            ownerInfo = ownerInfo,
            set = set
        )
    }

    /**
     * Writes all four keys under the names fromJson expects, including ownerInfo and set when they
     * are null.
     */
    override fun toJson(writer: JsonWriter, value_: SmileInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("smile")
        smileAdapter.toJson(writer, value_.smile)
        writer.name("type")
        smileTypeAdapter.toJson(writer, value_.smileType)
        writer.name("ownerInfo")
        ownerInfoAdapter.toJson(writer, value_.ownerInfo)
        writer.name("set")
        setAdapter.toJson(writer, value_.set)
        writer.endObject()
    }

    /**
     * 34 is the exact length: 21 for the prefix, 12 for "SmileInfoDto" and 1 for the parenthesis.
     */
    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(")
            append("SmileInfoDto")
            append(')')
        }
    }
}
