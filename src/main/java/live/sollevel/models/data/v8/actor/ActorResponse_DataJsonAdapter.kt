/*
 * Handles ActorResponse.Data, an object with one required "actor" key whose value goes through
 * Moshi's ActorDataDto adapter in both directions.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.internal.Util

class ActorResponse_DataJsonAdapter(moshi: com.squareup.moshi.Moshi) :
        com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.ActorResponse.Data>() {
    val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("actor")

    val actorAdapter: com.squareup.moshi.JsonAdapter<live.sollevel.models.data.v8.actor.ActorDataDto> =
        moshi.adapter(live.sollevel.models.data.v8.actor.ActorDataDto::class.java, emptySet(), "actor")

    /**
     * A null "actor" throws unexpectedNull inside the loop. An object without the key, such as {},
     * throws missingProperty after endObject. Any other key is skipped.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): live.sollevel.models.data.v8.actor.ActorResponse.Data {
        var actor: live.sollevel.models.data.v8.actor.ActorDataDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> actor = actorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actor", "actor", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return live.sollevel.models.data.v8.actor.ActorResponse.Data(
            actor = actor ?: throw Util.missingProperty("actor", "actor", reader)
        )
    }

    /**
     * Writes a single "actor" key. A null value_ throws instead of writing null.
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: live.sollevel.models.data.v8.actor.ActorResponse.Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actor")
        actorAdapter.toJson(writer, value_.actor)
        writer.endObject()
    }

    override fun toString(): kotlin.String = "GeneratedJsonAdapter(ActorResponse.Data)"
}
