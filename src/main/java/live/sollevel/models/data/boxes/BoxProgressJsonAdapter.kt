/*
 * Converts BoxProgress to and from a JSON object with required "campaign" and "currentRule" keys.
 * The constructor gets a Moshi adapter for each nested type once, and each key's value is handed
 * to that adapter, so the nested shapes depend on those adapters. fromJson accepts the two keys in
 * any order and ignores unknown keys. It throws if either key is absent or null. toJson writes
 * campaign first, then currentRule.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BoxProgressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoxProgress>() {
    /**
     * The order of these names sets the when branches below: 0 is "campaign" and 1 is
     * "currentRule".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
        "campaign",
        "currentRule",
        )
    private val campaignAdapter: JsonAdapter<CampaignDto> =
        moshi.adapter(CampaignDto::class.java, emptySet(), "campaign")
    private val currentRuleAdapter: JsonAdapter<CurrentRule> =
        moshi.adapter(CurrentRule::class.java, emptySet(), "currentRule")

    override fun fromJson(reader: JsonReader): BoxProgress {
        // Both locals start null, and a key seen twice keeps its last value.
        var campaign: CampaignDto? = null

        var currentRule: CurrentRule? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> campaign = campaignAdapter.fromJson(reader)
                    ?:  throw Util.unexpectedNull("campaign", "campaign", reader)

                1 -> currentRule = currentRuleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("currentRule", "currentRule", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Presence is checked only after the whole object is read; for example, {"campaign":{...}}
        // on its own fails here on currentRule.
        return BoxProgress (
            campaign = campaign ?: throw Util.missingProperty("campaign", "campaign", reader),
            currentRule = currentRule ?: throw Util.missingProperty("currentRule", "currentRule", reader),
        )
    }


    override fun toJson(writer: JsonWriter, value: BoxProgress?) {
        // Null is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("campaign")
        campaignAdapter.toJson(writer, value.campaign)

        writer.name("currentRule")
        currentRuleAdapter.toJson(writer, value.currentRule)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoxProgress)"
    }
}
