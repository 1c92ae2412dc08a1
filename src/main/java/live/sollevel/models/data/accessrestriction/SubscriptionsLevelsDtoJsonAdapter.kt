/*
 * Reads and writes SubscriptionsLevelsDto as a JSON object with one required key,
 * subscriptionLevels. fromJson walks the object's names and passes the matching value to a list
 * adapter that Moshi builds for the element type, skipping any other key. toJson writes the single
 * key back through the same list adapter.
 */
package live.sollevel.models.data.accessrestriction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import live.vkplay.models.data.accessrestriction.SubscriptionLevelForContent

class SubscriptionsLevelsDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionsLevelsDto>() {

    /**
     * selectName returns this list's index for a known name, so 0 means subscriptionLevels and -1
     * means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "subscriptionLevels",
    )

    private val nullableListOfSubscriptionLevelForContentAdapter:
        JsonAdapter<List<SubscriptionLevelForContent>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SubscriptionLevelForContent::class.java,
            ),
            emptySet(),
            "subscriptionLevels",
        )

    /**
     * Capacity 44 is the exact length of the label: 21 + 22 + 1 characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SubscriptionsLevelsDto").append(')')
    }

    override fun fromJson(reader: JsonReader): SubscriptionsLevelsDto {
        var subscriptionLevels: List<SubscriptionLevelForContent>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here, while a missing key is rejected after
                // the object closes; a repeated key keeps its last value.
                0 -> subscriptionLevels =
                    nullableListOfSubscriptionLevelForContentAdapter
                        .fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionLevels", "subscriptionLevels", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return SubscriptionsLevelsDto(
            subscriptionLevels = subscriptionLevels
                ?: throw Util.missingProperty("subscriptionLevels", "subscriptionLevels", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionsLevelsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("subscriptionLevels")
        nullableListOfSubscriptionLevelForContentAdapter.toJson(writer, value.subscriptionLevels)
        writer.endObject()
    }
}
