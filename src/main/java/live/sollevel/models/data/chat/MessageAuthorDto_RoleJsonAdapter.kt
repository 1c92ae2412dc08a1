/*
 * Maps MessageAuthorDto.Role to and from a JSON object with id, name, mediumUrl and priority.
 * fromJson reads keys in any order and skips unknown ones. It then checks that id, name and
 * priority were all given before constructing the Role, while mediumUrl is optional. No
 * constructor defaults are involved, so any absent required key fails and an absent mediumUrl
 * becomes null. toJson writes the four fields in the same order as the options list.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class MessageAuthorDto_RoleJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageAuthorDto.Role>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "mediumUrl",
        "priority",
    )

    /**
     * Despite its name, this adapter also reads and writes name, since both fields are non-null
     * strings.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    private val mediumUrlAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "mediumUrl",
    )

    /**
     * Int::class.java here is the primitive int class, unlike the boxed type used for nickColor
     * elsewhere; fromJson still guards against a null result.
     */
    private val priorityAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "priority",
    )

    override fun fromJson(reader: JsonReader): MessageAuthorDto.Role {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var mediumUrl: String? = null
        // Kept boxed so that null can mean the key was never seen.
        var priority: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = idAdapter.fromJson(reader) ?: throw unexpectedNull("name", "name", reader)
                }

                2 -> {
                    mediumUrl = mediumUrlAdapter.fromJson(reader)
                }

                3 -> {
                    priority = priorityAdapter.fromJson(reader) ?: throw unexpectedNull("priority", "priority", reader)
                }
            }
        }
        reader.endObject()

        // These checks run after endObject, so an error is reported only once the whole object has
        // been consumed; the smart casts that follow let id, name and priority pass to the
        // constructor as non-null.
        if (id == null) {
            throw missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw missingProperty("name", "name", reader)
        }
        if (priority == null) {
            throw missingProperty("priority", "priority", reader)
        }

        return MessageAuthorDto.Role(
            id = id,
            name = name,
            mediumUrl = mediumUrl,
            priority = priority,
        )
    }

    override fun toJson(writer: JsonWriter, value: MessageAuthorDto.Role?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        idAdapter.toJson(writer, value.name)
        writer.name("mediumUrl")
        mediumUrlAdapter.toJson(writer, value.mediumUrl)
        writer.name("priority")
        priorityAdapter.toJson(writer, value.priority)
        writer.endObject()
    }

    /**
     * 43 is 21 + 21 + 1, the exact length of the text built here.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("MessageAuthorDto.Role")
        append(')')
    }
}
