/*
 * Decodes and encodes ViewersResponseDto with Moshi. fromJson walks the object's keys, hands each
 * value to a BaseUserDto or list adapter, and skips unknown keys. After endObject it requires
 * owner, moderators and users and leaves both ban lists nullable. Because the data class declares
 * no defaults, the primary constructor is always called directly. toJson writes the five fields
 * back in the options order.
 */
package live.sollevel.models.data.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import live.sollevel.models.data.user.BaseUserDto
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

internal class ViewersResponseDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ViewersResponseDto>() {
    /**
     * The positions here are the indexes 0 to 4 that the when in fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "owner",
        "moderators",
        "users",
        "temporaryBannedUsers",
        "permanentBannedUsers",
    )

    private val ownerAdapter: JsonAdapter<BaseUserDto> = moshi.adapter<BaseUserDto>(
        BaseUserDto::class.java,
        emptySet(),
        "owner",
    )

    /**
     * Used for both moderators and users; its result type allows null, so fromJson rejects null
     * for those two fields itself.
     */
    private val userListAdapter: JsonAdapter<List<BaseUserDto>?> = moshi.adapter<List<BaseUserDto>?>(
        Types.newParameterizedType(List::class.java, BaseUserDto::class.java),
        emptySet(),
        "moderators",
    )

    /**
     * Same list type as userListAdapter, but here a null result is kept, since both ban lists are
     * nullable.
     */
    private val bannedUserListAdapter: JsonAdapter<List<BaseUserDto>?> = moshi.adapter<List<BaseUserDto>?>(
        Types.newParameterizedType(List::class.java, BaseUserDto::class.java),
        emptySet(),
        "temporaryBannedUsers",
    )

    override fun fromJson(reader: JsonReader): ViewersResponseDto {
        reader.beginObject()
        var owner: BaseUserDto? = null
        var moderators: List<BaseUserDto>? = null
        var users: List<BaseUserDto>? = null
        var temporaryBannedUsers: List<BaseUserDto>? = null
        var permanentBannedUsers: List<BaseUserDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit null for owner fails at once with unexpectedNull; a missing
                    // owner fails later in missingProperty.
                    owner = ownerAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "owner",
                        "owner",
                        reader,
                    )
                }

                1 -> {
                    moderators = userListAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "moderators",
                        "moderators",
                        reader,
                    )
                }

                2 -> {
                    users = userListAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "users",
                        "users",
                        reader,
                    )
                }

                3 -> {
                    // A null list and an absent key both leave temporaryBannedUsers null, and the
                    // same holds for permanentBannedUsers below.
                    temporaryBannedUsers = bannedUserListAdapter.fromJson(reader)
                }

                4 -> {
                    permanentBannedUsers = bannedUserListAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Required fields are checked in the order owner, moderators, users, so when several are
        // missing only the first is reported.
        return ViewersResponseDto(
            owner = owner ?: throw missingProperty("owner", "owner", reader),
            moderators = moderators ?: throw missingProperty("moderators", "moderators", reader),
            users = users ?: throw missingProperty("users", "users", reader),
            temporaryBannedUsers = temporaryBannedUsers,
            permanentBannedUsers = permanentBannedUsers,
        )
    }

    override fun toJson(writer: JsonWriter, value: ViewersResponseDto?) {
        // Non-null values only; wrap with nullSafe() to allow a null ViewersResponseDto.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("owner")
        ownerAdapter.toJson(writer, value.owner)
        writer.name("moderators")
        userListAdapter.toJson(writer, value.moderators)
        writer.name("users")
        userListAdapter.toJson(writer, value.users)
        writer.name("temporaryBannedUsers")
        bannedUserListAdapter.toJson(writer, value.temporaryBannedUsers)
        writer.name("permanentBannedUsers")
        bannedUserListAdapter.toJson(writer, value.permanentBannedUsers)
        writer.endObject()
    }

    /**
     * 40 is 21 + 18 + 1, the exact length of GeneratedJsonAdapter(ViewersResponseDto).
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("ViewersResponseDto")
        append(')')
    }
}
