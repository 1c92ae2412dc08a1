/*
 * Reads and writes the chat mode object: a required kind plus three optional flags. fromJson
 * matches keys through options, skips unknown ones and builds Mode once the object ends. toJson
 * always emits all four keys in the same order.
 */
package live.sollevel.models.data.stream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.Mode
import live.sollevel.models.data.stream.StreamInfoDto.UserChatSettingsDto.Mode.Kind

class StreamInfoDto_UserChatSettingsDto_ModeJsonAdapter(moshi: Moshi) :
    JsonAdapter<Mode>() {
    
    /**
     * Index order drives the when branches in fromJson: kind is 0 and the three flags are 1 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("kind", "isRuEnNumbers",
        "isCapsProhibited", "isLinksProhibited")
    
    private val kindAdapter: JsonAdapter<Kind> = moshi.adapter(Kind::class.java,
        emptySet(), "kind")
    
    /**
     * One nullable Boolean adapter serves all three flags, so a JSON null and a missing key both
     * leave a flag null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isRuEnNumbers")

    override fun toString(): String = "GeneratedJsonAdapter(StreamInfoDto.UserChatSettingsDto.Mode)"

    override fun fromJson(reader: JsonReader): Mode {
        var kind: Kind? = null
        var isRuEnNumbers: Boolean? = null
        var isCapsProhibited: Boolean? = null
        var isLinksProhibited: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // kind is the only required key. An explicit null fails here, and absence fails
                // after the loop through missingProperty.
                0 -> kind = kindAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("kind", "kind", reader)
                1 -> isRuEnNumbers = nullableBooleanAdapter.fromJson(reader)
                2 -> isCapsProhibited = nullableBooleanAdapter.fromJson(reader)
                3 -> isLinksProhibited = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return Mode(
            kind ?: throw JsonUtil.missingProperty("kind", "kind", reader),
            isRuEnNumbers,
            isCapsProhibited,
            isLinksProhibited
        )
    }

    /**
     * A null Mode is rejected with NullPointerException. Null flags are passed to the Boolean
     * adapter as they are, and the writer's serializeNulls setting decides whether their keys
     * appear.
     */
    override fun toJson(writer: JsonWriter, value_: Mode?) {
        if (value_ == null) {
            throw java.lang.NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kind")
        kindAdapter.toJson(writer, value_.kind)
        writer.name("isRuEnNumbers")
        nullableBooleanAdapter.toJson(writer, value_.isRuEnNumbers)
        writer.name("isCapsProhibited")
        nullableBooleanAdapter.toJson(writer, value_.isCapsProhibited)
        writer.name("isLinksProhibited")
        nullableBooleanAdapter.toJson(writer, value_.isLinksProhibited)
        writer.endObject()
    }
}
