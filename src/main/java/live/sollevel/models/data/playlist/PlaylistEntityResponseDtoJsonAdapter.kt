/*
 * Converts between JSON and PlaylistEntityResponseDto, whose one required key, playlistEntity,
 * holds a single PlaylistVideoDto. fromJson collects that key, skips all others, and checks that
 * it was present once the object closes. toJson writes the value back through the same nested
 * adapter, so both directions rely on the PlaylistVideoDto adapter that Moshi returns.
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
class PlaylistEntityResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaylistEntityResponseDto>() {
    /**
     * selectName maps playlistEntity to 0 and any other key to -1.
     */
    private val options = JsonReader.Options.of("playlistEntity")

    private val playlistEntityAdapter: JsonAdapter<PlaylistVideoDto> =
        moshi.adapter(PlaylistVideoDto::class.java, emptySet(), "playlistEntity")

    /**
     * The capacity 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(47)
        .append("GeneratedJsonAdapter(")
        .append("PlaylistEntityResponseDto")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): PlaylistEntityResponseDto {
        reader.beginObject()
        var playlistEntity: PlaylistVideoDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A null object value is rejected at once, with the reader's path in the error. A
                // repeated key overwrites the earlier value.
                0 -> playlistEntity = playlistEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "playlistEntity",
                    "playlistEntity",
                    reader,
                )
            }
        }
        reader.endObject()
        // A missing key can only be detected after the loop has seen every key, which is why the
        // presence check sits here and not inside the loop.
        return PlaylistEntityResponseDto(
            playlistEntity = playlistEntity ?: throw Util.missingProperty(
                "playlistEntity",
                "playlistEntity",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistEntityResponseDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playlistEntity")
        playlistEntityAdapter.toJson(writer, value_.playlistEntity)
        writer.endObject()
    }
}
