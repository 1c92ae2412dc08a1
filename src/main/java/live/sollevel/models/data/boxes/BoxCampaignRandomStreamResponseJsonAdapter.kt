/*
 * Reads and writes the JSON form of BoxCampaignRandomStreamResponse, an object with one required
 * string under "url". fromJson matches each name against a prebuilt options table and hands the
 * value to a Moshi string adapter. It builds the response only after the object is closed, so a
 * missing or null "url" throws instead of producing an instance. toJson writes that one key back.
 */
package live.sollevel.models.data.boxes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A Moshi adapter for [BoxCampaignRandomStreamResponse].
 */
class BoxCampaignRandomStreamResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BoxCampaignRandomStreamResponse>() {

    /**
     * Json reader options which describe the expected input fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    /**
     * A [JsonAdapter] for the URL field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "url",
    )

    /**
     * Deserialize a [BoxCampaignRandomStreamResponse] from the provided [reader].
     */
    override fun fromJson(reader: JsonReader): BoxCampaignRandomStreamResponse {

        // Stays null until "url" is read, which marks the field as absent; if "url" appears twice
        // the later value wins.
        var url: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // selectName gives 0 for "url" and -1 for any other name, so {"url":"a","x":1} keeps
            // "a" and skips "x" with its value.
            when (reader.selectName(options)) {
                0 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return BoxCampaignRandomStreamResponse(
            url = url ?: throw Util.missingProperty("url", "url", reader),
        )
    }

    /**
     * Serialize an instance of [BoxCampaignRandomStreamResponse] to the provided [writer].
     */
    override fun toJson(writer: JsonWriter, value: BoxCampaignRandomStreamResponse?) {
        // A null value is rejected; wrap the adapter with nullSafe() to write JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BoxCampaignRandomStreamResponse)"
    }
}
