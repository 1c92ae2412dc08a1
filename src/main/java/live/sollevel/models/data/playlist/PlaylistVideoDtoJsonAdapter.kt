/*
 * Converts between JSON and PlaylistVideoDto by reading five keys into local nullable variables
 * and building the DTO only once the object ends. The keys record and nextEntityId may be absent
 * or null. The keys isHidden, id and videoType must be present and non-null, or reading throws
 * with the property, the key and the reader's path. Writing emits all five keys in a fixed order,
 * and both directions use one String adapter for id and for videoType.
 */
package live.sollevel.models.data.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import live.sollevel.models.data.records.RecordDto

import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter by moshi
 */
class PlaylistVideoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistVideoDto>() {
    /**
     * The order fixes the indices that selectName returns: record 0, isHidden 1, id 2,
     * nextEntityId 3, videoType 4. Reordering these names means changing the when branches too.
     */
    private val options = JsonReader.Options.of("record", "isHidden", "id", "nextEntityId", "videoType")

    /**
     * The adapter is typed as nullable, so a JSON null for record is stored rather than rejected.
     */
    private val recordDtoAdapter: JsonAdapter<RecordDto?> =
        moshi.adapter(RecordDto::class.java, emptySet(), "recordDto")

    /**
     * It uses the primitive boolean type, which matches the non-null isHidden property.
     */
    private val isHiddenAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isHidden")

    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nextEntityIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextEntityId")

    /**
     * The capacity 38 equals 21 for the prefix, plus 16 for the class name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(38)
        .append("GeneratedJsonAdapter(")
        .append("PlaylistVideoDto")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): PlaylistVideoDto {
        reader.beginObject()
        // Each slot starts as null, which later means the key was never seen. For record and
        // nextEntityId, null is also a valid final value.
        var recordDto: RecordDto? = null
        var isHidden: Boolean? = null
        var id: String? = null
        var nextEntityId: String? = null
        var videoType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // There is no null check here, so a null record and a missing record both leave
                // recordDto null.
                0 -> recordDto = recordDtoAdapter.fromJson(reader)
                1 -> isHidden = isHiddenAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "isHidden",
                    "isHidden",
                    reader,
                )

                2 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                3 -> nextEntityId = nextEntityIdAdapter.fromJson(reader)
                // videoType reuses idAdapter because both values are plain non-null Strings.
                4 -> videoType = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "videoType",
                    "videoType",
                    reader,
                )
            }
        }
        reader.endObject()
        // Example: {"id":"a","isHidden":false,"videoType":"v"} builds a DTO with recordDto and
        // nextEntityId set to null, while the same object without videoType throws
        // missingProperty.
        return PlaylistVideoDto(
            recordDto = recordDto,
            isHidden = isHidden ?: throw Util.missingProperty("isHidden", "isHidden", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
            nextEntityId = nextEntityId,
            videoType = videoType ?: throw Util.missingProperty("videoType", "videoType", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistVideoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("record")
        // For a null record or nextEntityId, the key is written followed by a null. Whether that
        // pair appears in the output depends on the writer's serializeNulls setting.
        recordDtoAdapter.toJson(writer, value_.recordDto)
        writer.name("isHidden")
        isHiddenAdapter.toJson(writer, value_.isHidden)
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("nextEntityId")
        nextEntityIdAdapter.toJson(writer, value_.nextEntityId)
        writer.name("videoType")
        idAdapter.toJson(writer, value_.videoType)
        writer.endObject()
    }
}
