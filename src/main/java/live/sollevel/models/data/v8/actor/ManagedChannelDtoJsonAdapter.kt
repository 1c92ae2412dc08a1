/*
 * Reads and writes ManagedChannelDto JSON objects through Moshi. fromJson stores each recognised
 * key in a nullable local, skips unknown keys, and then builds the DTO. It fails if accessRole or
 * channelId is absent or explicitly null, while vkGroupId may be absent or null. toJson writes the
 * three keys in a fixed order.
 */
package live.sollevel.models.data.v8.actor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ManagedChannelDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ManagedChannelDto>() {

    private val options = JsonReader.Options.of("accessRole", "vkGroupId", "channelId")

    private val accessRoleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "accessRole")

    /**
     * javaObjectType asks Moshi for the boxed Long adapter, so a JSON null reads as null.
     * channelIdAdapter uses the primitive long type instead.
     */
    private val vkGroupIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "vkGroupId")

    private val channelIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "channelId")

    /**
     * Capacity 39 is 21 characters for the prefix, 17 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ManagedChannelDto").append(')')
    }

    override fun fromJson(reader: JsonReader): ManagedChannelDto {
        var accessRole: String? = null
        var vkGroupId: Long? = null
        var channelId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accessRole = accessRoleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("accessRole", "accessRole", reader)
                // An absent key and a JSON null both leave vkGroupId null, so the two cases cannot
                // be told apart afterwards.
                1 -> vkGroupId = vkGroupIdAdapter.fromJson(reader)
                2 -> channelId = channelIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("channelId", "channelId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks run only after the whole object is consumed, so a missing required key is
        // reported once endObject has returned. A key present with null fails earlier, inside the
        // loop.
        return ManagedChannelDto(
            accessRole = accessRole ?: throw Util.missingProperty("accessRole", "accessRole",
                    reader),
            vkGroupId = vkGroupId,
            channelId = channelId ?: throw Util.missingProperty("channelId", "channelId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ManagedChannelDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accessRole")
        accessRoleAdapter.toJson(writer, value_.accessRole)
        writer.name("vkGroupId")
        // A null id goes to the boxed adapter, which writes a JSON null. Whether the key itself
        // appears then depends on the writer's serializeNulls setting.
        vkGroupIdAdapter.toJson(writer, value_.vkGroupId)
        writer.name("channelId")
        channelIdAdapter.toJson(writer, value_.channelId)
        writer.endObject()
    }
}
