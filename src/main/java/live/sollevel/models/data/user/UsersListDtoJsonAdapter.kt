/*
 * Converts UsersListDto to and from JSON, where "users" is required and must not be null. fromJson
 * reads each key, sends "users" to usersAdapter and skips the rest, then builds the object only
 * after the whole JSON object has been read.
 */
package live.sollevel.models.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class UsersListDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UsersListDto>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "users",
    )

    private val usersAdapter: JsonAdapter<List<BaseUserDto>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, BaseUserDto::class.java),
            emptySet(),
            "users"
        )

    override fun fromJson(reader: JsonReader): UsersListDto {
        // Kept nullable while reading, so a missing key can still be detected after the loop.
        var users: List<BaseUserDto>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If usersAdapter yields null, as for {"users": null}, this throws, while an
                    // empty array gives an empty list.
                    users = usersAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "users",
                            "users",
                            reader
                        )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }

        reader.endObject()

        // Users is still null here only when the key never appeared, as with {}, and that case
        // throws a missing-property error.
        return UsersListDto(
            users = users ?: throw Util.missingProperty("users", "users", reader)
        )

    }

    override fun toJson(writer: JsonWriter, value_: UsersListDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("users")
        usersAdapter.toJson(writer, value_.users)
        writer.endObject()
    }


    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("UsersListDto")
        append(')')
    }
}
