/*
 * Converts between JSON and PlaylistEntitiesResponseDto, an object with one required key,
 * playlistEntities, that holds a list of PlaylistVideoDto. Reading walks the object's keys, passes
 * the list to the list adapter Moshi supplies, and builds the DTO only after the whole object has
 * been consumed. Writing emits the same single key through the same list adapter.
 */
package live.sollevel.models.data.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter by moshi
 */
internal class PlaylistEntitiesResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistEntitiesResponseDto>() {
    /**
     * The only known key gets index 0, and selectName returns -1 for any other name.
     */
    private val options = JsonReader.Options.of("playlistEntities")

    private val playlistEntitiesAdapter: JsonAdapter<List<PlaylistVideoDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaylistVideoDto::class.java),
        emptySet(),
        "playlistEntities",
    )

    /**
     * The capacity 49 is the exact length of the result: 21 characters for the prefix, 27 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(49)
        .append("GeneratedJsonAdapter(")
        .append("PlaylistEntitiesResponseDto")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): PlaylistEntitiesResponseDto {
        reader.beginObject()
        var playlistEntities: List<PlaylistVideoDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, including any nested object or array, are
                    // skipped, so extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit JSON null throws here with the reader's path. If the key repeats,
                // the last value wins.
                0 -> playlistEntities = playlistEntitiesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "playlistEntities",
                    "playlistEntities",
                    reader,
                )
            }
        }
        reader.endObject()
        // If the key never appeared, the variable is still null and missingProperty is thrown
        // instead of building a DTO without a list.
        return PlaylistEntitiesResponseDto(
            playlistEntities = playlistEntities ?: throw Util.missingProperty(
                "playlistEntities",
                "playlistEntities",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistEntitiesResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlistEntities")
        playlistEntitiesAdapter.toJson(writer, value_.playlistEntities)
        writer.endObject()
    }
}
