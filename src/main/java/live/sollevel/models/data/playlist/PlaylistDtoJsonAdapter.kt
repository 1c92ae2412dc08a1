/*
 * Converts PlaylistDto to and from a JSON object with Moshi, delegating each value type to an
 * adapter obtained from the Moshi instance, including the nested channel and category objects.
 * fromJson collects each recognised key into a nullable local regardless of order, skips unknown
 * keys, and constructs the DTO after endObject. Every property except category must be present and
 * non-null. An explicit null throws unexpectedNull inside the loop, and a missing key throws
 * missingProperty when the DTO is built. toJson emits all ten properties in declaration order.
 */
package live.sollevel.models.data.playlist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import live.sollevel.models.data.category.Category
import live.sollevel.models.data.channel.SmallChannelDto
import com.squareup.moshi.internal.Util

internal class PlaylistDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaylistDto>() {
    /**
     * Indexes 0 to 9 returned by selectName follow this order and map to the when branches in
     * fromJson. For example, "coverUrl" at position 7 lands in branch 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "isCustomCover", "channel",
        "title", "isHidden", "orderNum", "entityCount",
        "coverUrl", "category", "createdAt")


    /**
     * One String adapter serves id, title and coverUrl; intAdapter likewise serves both orderNum
     * and entityCount.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isCustomCover")

    /**
     * Resolved through Moshi, so nested channel JSON is parsed by whatever adapter is registered
     * for SmallChannelDto.
     */
    private val smallChannelDtoAdapter: JsonAdapter<SmallChannelDto> =
        moshi.adapter(SmallChannelDto::class.java, emptySet(), "channel")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "orderNum")

    /**
     * Declared nullable, and fromJson keeps whatever it returns without a check, so category alone
     * may end up null.
     */
    private val categoryAdapter: JsonAdapter<Category?> =
        moshi.adapter(Category::class.java, emptySet(), "category")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "createdAt")

    override fun fromJson(reader: JsonReader): PlaylistDto {
        var id: String? = null
        var isCustomCover: Boolean? = null
        var channel: SmallChannelDto? = null
        var title: String? = null
        var isHidden: Boolean? = null
        var orderNum: Int? = null
        var entityCount: Int? = null
        var coverUrl: String? = null
        var category: Category? = null
        var createdAt: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> isCustomCover = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isCustomCover", "isCustomCover", reader)

                2 -> channel = smallChannelDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("channel", "channel", reader)

                3 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)

                4 -> isHidden = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isHidden", "isHidden", reader)

                5 -> orderNum =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderNum", "orderNum", reader)

                6 -> entityCount =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entityCount",
                        "entityCount",
                        reader
                    )

                7 -> coverUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("coverUrl", "coverUrl", reader)

                // No elvis here: an absent key and a null result both leave category null.
                8 -> category = categoryAdapter.fromJson(reader)
                9 -> createdAt =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
            }
        }
        reader.endObject()
        // Reached only after endObject. Any required local that is still null means its key never
        // appeared; for example, an object without "createdAt" throws missingProperty for
        // createdAt.
        return PlaylistDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            isCustomCover = isCustomCover ?: throw Util.missingProperty(
                "isCustomCover",
                "isCustomCover",
                reader
            ),
            channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            isHidden = isHidden ?: throw Util.missingProperty("isHidden", "isHidden", reader),
            orderNum = orderNum ?: throw Util.missingProperty("orderNum", "orderNum", reader),
            entityCount = entityCount ?: throw Util.missingProperty("entityCount", "entityCount", reader),
            coverUrl = coverUrl ?: throw Util.missingProperty("coverUrl", "coverUrl", reader),
            category = category,
            createdAt = createdAt ?: throw Util.missingProperty("createdAt", "createdAt", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: PlaylistDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("id")
            stringAdapter.toJson(this, value_.id)
            name("isCustomCover")
            booleanAdapter.toJson(this, value_.isCustomCover)
            name("channel")
            smallChannelDtoAdapter.toJson(this, value_.channel)
            name("title")
            stringAdapter.toJson(this, value_.title)
            name("isHidden")
            booleanAdapter.toJson(this, value_.isHidden)
            name("orderNum")
            intAdapter.toJson(this, value_.orderNum)
            name("entityCount")
            intAdapter.toJson(this, value_.entityCount)
            name("coverUrl")
            stringAdapter.toJson(this, value_.coverUrl)
            name("category")
            // A null category is passed to categoryAdapter rather than skipped, so how it is
            // written is up to that adapter and the writer's null setting.
            categoryAdapter.toJson(this, value_.category)
            name("createdAt")
            longAdapter.toJson(this, value_.createdAt)
            endObject()
        }
    }

    /**
     * Capacity 33 matches "GeneratedJsonAdapter(PlaylistDto)": 21 + 11 + 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("PlaylistDto").append(')')
    }
}
