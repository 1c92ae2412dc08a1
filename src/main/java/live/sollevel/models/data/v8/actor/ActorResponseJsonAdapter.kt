/*
 * Reads and writes ActorResponse, an object whose "data" key holds the data_ property and whose
 * "refs" key holds channelsRefs. Each value is passed to the adapter Moshi supplies for its type,
 * and both keys are required and may not be null.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.internal.Util

class ActorResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.ActorResponse>() {
    /**
     * Index 0 is "data" and 1 is "refs", matching the when branches in fromJson.
     */
    val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("data", "refs")

    val dataAdapter: com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.ActorResponse.Data> =
        moshi.adapter(live.sollevel.models.data.v8.actor.ActorResponse.Data::class.java, emptySet(), "data")

    val refsAdapter: com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.refs.ChannelsRefs> =
        moshi.adapter(live.sollevel.models.data.v8.refs.ChannelsRefs::class.java, emptySet(), "channelsRefs")

    /**
     * Unknown keys are skipped. A null value throws at once, while a missing key throws only after
     * endObject, once the whole object has been read.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): live.sollevel.models.data.v8.actor.ActorResponse {
        var data_: live.sollevel.models.data.v8.actor.ActorResponse.Data? = null
        var channelsRefs: live.sollevel.models.data.v8.refs.ChannelsRefs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                1 -> channelsRefs = refsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channelsRefs", "refs", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return live.sollevel.models.data.v8.actor.ActorResponse(
            data_ = data_ ?: throw Util.missingProperty("data_", "data", reader),
            channelsRefs = channelsRefs ?: throw Util.missingProperty("channelsRefs", "refs", reader)
        )
    }

    /**
     * Writes "data" and then "refs", the same names fromJson reads, so the output reads back. A
     * null value_ throws NullPointerException.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: live.sollevel.models.data.v8.actor.ActorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data_)
        writer.name("refs")
        refsAdapter.toJson(writer, value_.channelsRefs)
        writer.endObject()
    }

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(ActorResponse)"
}
