/*
 * Converts NoveltyDto to and from a JSON object with Moshi, using one delegate adapter per value
 * type. fromJson walks the object's keys and matches each against options, storing the parsed
 * value in a local. It builds the DTO once the object ends, so keys may come in any order and
 * unknown keys are skipped. A required property that is JSON null fails at once via
 * unexpectedNull, and one that is absent fails after the loop via missingProperty. The two date
 * fields accept both cases. toJson writes every property in declaration order.
 */
package live.sollevel.models.data.novelty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NoveltyDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NoveltyDto>() {
    /**
     * selectName returns the position of the matched name in this list, so the when branches in
     * fromJson rely on this exact order. Adding or moving a name means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "description", "title",
        "imageUrl", "isImportant", "publicationDate", "publishedAt",
        "releaseDate")


    /**
     * Shared by id and releaseDate; the name passed is only the first property that uses it.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "description")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isImportant")

    /**
     * Built on the boxed Long type so that a JSON null is read as null rather than rejected. Used
     * for both optional dates.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "publicationDate")

    override fun fromJson(reader: JsonReader): NoveltyDto {
        var id: Long? = null
        var description: String? = null
        var title: String? = null
        var imageUrl: String? = null
        var isImportant: Boolean? = null
        var publicationDate: Long? = null
        var publishedAt: Long? = null
        var releaseDate: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If a key repeats, the later value overwrites the earlier one.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id",
                    "id",
                    reader
                )

                1 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "description",
                    "description",
                    reader
                )

                2 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                3 -> imageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)

                4 -> isImportant = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isImportant", "isImportant", reader)

                // No null check here: an explicit JSON null and an absent key both leave
                // publicationDate null.
                5 -> publicationDate = nullableLongAdapter.fromJson(reader)
                6 -> publishedAt = nullableLongAdapter.fromJson(reader)
                7 -> releaseDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "releaseDate",
                    "releaseDate",
                    reader
                )
            }
        }
        reader.endObject()
        return NoveltyDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            isImportant = isImportant ?: throw Util.missingProperty(
                "isImportant",
                "isImportant",
                reader
            ),
            releaseDate = releaseDate
                ?: throw Util.missingProperty("releaseDate", "releaseDate", reader),
            publishedAt = publishedAt,
            publicationDate = publicationDate
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoveltyDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("id")
            longAdapter.toJson(this, value_.id)
            name("description")
            stringAdapter.toJson(this, value_.description)
            name("title")
            stringAdapter.toJson(this, value_.title)
            name("imageUrl")
            stringAdapter.toJson(this, value_.imageUrl)
            name("isImportant")
            booleanAdapter.toJson(this, value_.isImportant)
            name("publicationDate")
            nullableLongAdapter.toJson(this, value_.publicationDate)
            name("publishedAt")
            nullableLongAdapter.toJson(this, value_.publishedAt)
            name("releaseDate")
            longAdapter.toJson(this, value_.releaseDate)
            endObject()
        }
    }

    /**
     * Capacity 32 fits "GeneratedJsonAdapter(NoveltyDto)" exactly: 21 + 10 + 1 characters.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("NoveltyDto").append(')')
    }
}
