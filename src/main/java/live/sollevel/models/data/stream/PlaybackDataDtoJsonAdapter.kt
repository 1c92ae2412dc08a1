/*
 * Converts PlaybackDataDto to and from JSON with Moshi. The string, player URL list and timeline
 * preview adapters are obtained once from the Moshi instance when the adapter is built. fromJson
 * collects the five properties in any order and skips unknown keys. It requires vid, playerUrls,
 * failoverHost and type. A bit mask records whether timelinePreview was seen, and that decides
 * between the plain constructor and a reflective call to the Kotlin defaults constructor, which is
 * cached after first use. toJson writes all five keys in a fixed order.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PlaybackDataDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PlaybackDataDto>() {
    /**
     * The order of these names fixes the indices that selectName returns, 0 for vid through 4 for
     * timelinePreview, and the branches of fromJson rely on those indices.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "vid",
            "playerUrls",
            "failoverHost",
            "type",
            "timelinePreview",
        )

    /**
     * One String adapter serves vid, failoverHost and type, although it is requested under the
     * name vid.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "vid",
        )

    /**
     * Requests a List<PlayerUrlsDto> adapter from Moshi, so each array element is read and written
     * by whatever adapter Moshi resolves for PlayerUrlsDto.
     */
    private val playerUrlsAdapter: JsonAdapter<List<PlayerUrlsDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PlayerUrlsDto::class.java,
            ),
            emptySet(),
            "playerUrls",
        )

    private val timelinePreviewAdapter: JsonAdapter<TimelinePreviewDto> =
        moshi.adapter(
            TimelinePreviewDto::class.java,
            emptySet(),
            "timelinePreview",
        )

    /**
     * Capacity 37 is the exact length of GeneratedJsonAdapter(PlaybackDataDto): 21 + 15 + 1
     * characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("PlaybackDataDto").append(')')
    }

    @Volatile private var cachedConstructor: Constructor<PlaybackDataDto>? = null

    override fun fromJson(reader: JsonReader): PlaybackDataDto {
        var vid: String? = null
        var playerUrls: List<PlayerUrlsDto>? = null
        var failoverHost: String? = null
        var type: String? = null
        var timelinePreview: TimelinePreviewDto? = null
        // Every bit starts set; bit 4 (value 16) stands for timelinePreview, the fifth parameter,
        // and set bits tell the defaults constructor which arguments to replace with their
        // defaults.
        var mask: kotlin.Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // A key seen twice keeps its last value, since each branch simply overwrites the local
            // variable.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required field throws at once, before the
                    // missing-property checks that follow the loop.
                    vid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vid",
                        "vid",
                        reader,
                    )
                }

                1 -> {
                    playerUrls = playerUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playerUrls",
                        "playerUrls",
                        reader,
                    )
                }

                2 -> {
                    failoverHost = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "failoverHost",
                        "failoverHost",
                        reader,
                    )
                }

                3 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "type",
                        "type",
                        reader,
                    )
                }

                4 -> {
                    // Unlike the other fields, a JSON null is accepted here and still clears the
                    // bit, so {"timelinePreview":null} reaches the constructor as null instead of
                    // as the default.
                    timelinePreview = timelinePreviewAdapter.fromJson(reader)
                    // Clears bit 4: -1 and 0xffffffef gives 0xffffffef, the exact value the branch
                    // after the loop tests for.
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown keys return -1; the name and value are skipped together so the
                    // reader is positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When timelinePreview was absent, the defaults constructor fills in its default value.
        return if (mask == 0xffffffef.toInt()) {
            // Reached only when the timelinePreview key was present, so all five values go
            // straight to the primary constructor.
            PlaybackDataDto(
                vid = vid ?: throw Util.missingProperty("vid", "vid", reader),
                playerUrls = playerUrls
                    ?: throw Util.missingProperty("playerUrls", "playerUrls", reader),
                failoverHost = failoverHost
                    ?: throw Util.missingProperty("failoverHost", "failoverHost", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                timelinePreview = timelinePreview,
            )
        } else {
            // The parameter types must match the declared constructor exactly: the five
            // properties, then the int mask and the marker type that Kotlin adds to defaults
            // constructors.
            val localConstructor: Constructor<PlaybackDataDto> =
                this.cachedConstructor ?: PlaybackDataDto::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    TimelinePreviewDto::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.cachedConstructor = it }
            // Required fields are still checked before the call, so a missing vid throws the same
            // error on both paths; the trailing null fills the marker slot.
            localConstructor.newInstance(
                vid ?: throw Util.missingProperty("vid", "vid", reader),
                playerUrls ?: throw Util.missingProperty("playerUrls", "playerUrls", reader),
                failoverHost
                    ?: throw Util.missingProperty("failoverHost", "failoverHost", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                timelinePreview,
                mask,
                null,
            )
        }
    }

    /**
     * Writes every key, including timelinePreview when it is null, and leaves how that null is
     * emitted to timelinePreviewAdapter and the writer.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: PlaybackDataDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vid")
        stringAdapter.toJson(writer, value_.vid)
        writer.name("playerUrls")
        playerUrlsAdapter.toJson(writer, value_.playerUrls)
        writer.name("failoverHost")
        stringAdapter.toJson(writer, value_.failoverHost)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("timelinePreview")
        timelinePreviewAdapter.toJson(writer, value_.timelinePreview)
        writer.endObject()
    }
}
