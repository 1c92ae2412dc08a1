/*
 * Converts UpdateChatSettingsResponse to and from a JSON object whose only recognised key is
 * "data". The nested value goes through a PublicChatSettingsDto adapter, fetched from Moshi once
 * at construction. fromJson collects the field while scanning keys and builds the response after
 * the object closes. toJson writes the same single key back.
 */
package live.sollevel.models.domain.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateChatSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<UpdateChatSettingsResponse>() {
    private val options = JsonReader.Options.of("data")
    private val dataAdapter: JsonAdapter<PublicChatSettingsDto> =
        moshi.adapter(PublicChatSettingsDto::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): UpdateChatSettingsResponse {
        var data: PublicChatSettingsDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "data" and -1 for any other key, which is then skipped
            // along with its value. If "data" is repeated, the last value wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for data throws a JsonDataException instead of being
                // stored.
                0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                    "data",
                    reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, data is still null here, so a missing-property
        // JsonDataException is thrown.
        return UpdateChatSettingsResponse(data = data ?: throw Util.missingProperty("data_",
            "data",
            reader))
    }

    override fun toJson(writer: JsonWriter, value: UpdateChatSettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UpdateChatSettingsResponse)"
    }
}
