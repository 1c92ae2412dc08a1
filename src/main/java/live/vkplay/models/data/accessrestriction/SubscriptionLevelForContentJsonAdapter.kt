/*
 * Moshi adapter that converts SubscriptionLevelForContent to and from a flat JSON object with the
 * keys id, name, priority, isArchived and externalId. fromJson collects each field into a nullable
 * local and skips unknown keys. Only after endObject does it check that the four required fields
 * were seen; externalId alone may be absent or null. toJson writes all five keys in a fixed order.
 */
package live.vkplay.models.data.accessrestriction

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SubscriptionLevelForContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SubscriptionLevelForContent>() {
    /**
     * The order here fixes the indices used in fromJson: 0 id, 1 name, 2 priority, 3 isArchived, 4
     * externalId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "priority", "isArchived",
        "externalId")
    /**
     * One non-null String adapter serves both id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "priority")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "isArchived")
    /**
     * Same String type as stringAdapter but typed nullable, so a JSON null for externalId is
     * accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "externalId")

    override fun fromJson(reader: JsonReader): SubscriptionLevelForContent {
        var id: String? = null
        var name: String? = null
        var priority: Int? = null
        // Named archived here, though the JSON key and the property are isArchived.
        var archived: Boolean? = null
        var externalId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority", reader)
                3 -> archived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isArchived", "isArchived",
                    reader)
                // No null check here: an explicit null and a missing key both leave externalId
                // null.
                4 -> externalId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"id":"a","name":"b","priority":2,"isArchived":false} builds a level with
        // externalId null, while dropping priority throws a missing-property error.
        return SubscriptionLevelForContent(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            isArchived = archived ?: throw Util.missingProperty("isArchived", "isArchived", reader),
            externalId = externalId
        )
    }

    override fun toJson(writer: JsonWriter, value: SubscriptionLevelForContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("isArchived")
        booleanAdapter.toJson(writer, value.isArchived)
        writer.name("externalId")
        // Whether a null externalId is actually emitted depends on the writer's serializeNulls
        // setting.
        nullableStringAdapter.toJson(writer, value.externalId)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("SubscriptionLevelForContent").append(')')
    }
}
