/*
 * Converts IAuthor.Role to and from JSON with Moshi. fromJson reads keys in any order into
 * nullable locals. It then requires id, name and priority, and allows mediumUrl to be missing or
 * null. Two String adapters exist so the required and the optional string fields are typed
 * differently. toJson writes all four keys in declaration order.
 */
package live.sollevel.models.domain.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IAuthor_RoleJsonAdapter(moshi: Moshi) : JsonAdapter<IAuthor.Role>() {

    /**
     * The indexes follow this order: 0 is id, 1 is name, 2 is mediumUrl and 3 is priority,
     * matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "mediumUrl", "priority")

    /**
     * This adapter is shared by the two required strings, id and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The primitive int adapter reads the value with nextInt, so a number with a fraction or
     * outside the Int range fails to parse.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "priority")

    /**
     * This separate nullable String adapter is used only for mediumUrl.
     */
    private val stringAdapter2: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mediumUrl")

    @Suppress("ReturnCount")
    override fun fromJson(reader: JsonReader): IAuthor.Role {
        var id: String? = null
        var name: String? = null
        var mediumUrl: String? = null
        // priority is boxed as Int? so that an absent priority is distinct from 0.
        var priority: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    // With no elvis check, {"mediumUrl": null} and a missing mediumUrl key both
                    // give null.
                    mediumUrl =
                        stringAdapter2.fromJson(reader)
                }
                3 -> {
                    priority =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("priority", "priority", reader)
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an object lacking both id and name reports id as
        // missing.
        return IAuthor.Role(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            mediumUrl = mediumUrl,
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: IAuthor.Role?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("mediumUrl")
        stringAdapter2.toJson(writer, value_.mediumUrl)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.endObject()
    }

    /**
     * The capacity is 34 = 21 for the prefix + 12 for the class name + 1 for the parenthesis, so
     * the builder is sized exactly.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("IAuthor.Role")
        append(')')
    }
}
