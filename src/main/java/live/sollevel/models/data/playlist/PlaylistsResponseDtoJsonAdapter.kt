/*
 * Converts between JSON and PlaylistsResponseDto, whose required key, playlists, holds a list of
 * PlaylistDto stored in the property playlistsDto. Reading skips other keys and checks that the
 * list is present once the object closes. Writing emits the list under playlists through the same
 * list adapter.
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
class PlaylistsResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistsResponseDto>() {
    /**
     * The JSON key is playlists even though the property is named playlistsDto, and selectName
     * matches the JSON key.
     */
    private val options = JsonReader.Options.of("playlists")

    /**
     * List<PlaylistDto> is built as a parameterized type so that Moshi resolves an adapter for the
     * element type instead of for a raw List.
     */
    private val playlistsAdapter: JsonAdapter<List<PlaylistDto>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, PlaylistDto::class.java),
        emptySet(),
        "playlistsDto",
    )

    /**
     * The capacity 42 equals 21 for the prefix, plus 20 for the class name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(42)
        .append("GeneratedJsonAdapter(")
        .append("PlaylistsResponseDto")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): PlaylistsResponseDto {
        reader.beginObject()
        var playlists: List<PlaylistDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The error helpers take the property name first and the JSON key second, so
                // playlistsDto and playlists both appear in the message.
                0 -> playlists =
                    playlistsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playlistsDto", "playlists", reader)
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list. Only a null or absent key fails.
        return PlaylistsResponseDto(
            playlistsDto = playlists ?: throw Util.missingProperty("playlistsDto", "playlists", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistsResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlists")
        playlistsAdapter.toJson(writer, value_.playlistsDto)
        writer.endObject()
    }
}
