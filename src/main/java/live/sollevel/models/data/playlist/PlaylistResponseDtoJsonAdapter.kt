/*
 * Converts between JSON and PlaylistResponseDto, whose single required key, playlist, holds a
 * PlaylistDto that is read and written by the nested adapter. Reading ignores unknown keys and
 * throws if playlist is null or absent. Writing always emits exactly that one key.
 */
package live.sollevel.models.data.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter by moshi
 */
class PlaylistResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistResponseDto>() {
    /**
     * playlist is index 0, and every other key comes back as -1 and is skipped.
     */
    private val options = JsonReader.Options.of("playlist")

    private val playlistAdapter: JsonAdapter<PlaylistDto> =
        moshi.adapter(PlaylistDto::class.java, emptySet(), "playlist")

    /**
     * The capacity 41 equals 21 prefix characters, plus 19 for the class name, plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(41)
        .append("GeneratedJsonAdapter(")
        .append("PlaylistResponseDto")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): PlaylistResponseDto {
        reader.beginObject()
        var playlist: PlaylistDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for playlist throws immediately. Only a non-null value is stored.
                0 -> playlist = playlistAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "playlist",
                    "playlist",
                    reader,
                )
            }
        }
        reader.endObject()
        // Reaching this point with playlist still null means the key was absent, so
        // missingProperty is thrown instead of returning a DTO.
        return PlaylistResponseDto(
            playlist = playlist ?: throw Util.missingProperty("playlist", "playlist", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlist")
        playlistAdapter.toJson(writer, value_.playlist)
        writer.endObject()
    }
}
