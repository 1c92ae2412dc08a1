/*
 * Maps UserApi.EditProfileResponse to and from a JSON object with five required keys: id, nick and
 * avatarUrl as strings, hasAvatar as a Boolean, and notifications as a Notifications object.
 * fromJson reads the keys in any order into nullable locals, skipping unknown keys and rejecting
 * explicit nulls. It builds the response only after the whole object is consumed. toJson writes
 * all five keys in a fixed order through the same three adapters.
 */
package live.sollevel.commonapi.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ru.sollevel.user.models.data.Notifications

class UserApi_EditProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserApi.EditProfileResponse>() {
    /**
     * selectName returns a key's index in this list: id 0, nick 1, hasAvatar 2, avatarUrl 3,
     * notifications 4. Reordering the list without reordering the when branches would put values
     * in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "nick", "hasAvatar", "avatarUrl", "notifications")
    /**
     * Shared by the three string keys id, nick and avatarUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "hasAvatar"
    )
    /**
     * Notifications comes from another package; Moshi must be able to supply an adapter for it, or
     * building this adapter fails.
     */
    private val notificationsAdapter: JsonAdapter<Notifications> = moshi.adapter(
        Notifications::class.java, emptySet(), "notifications"
    )

    override fun toString(): String {
        return buildString(49) {
            append("GeneratedJsonAdapter(")
            append("UserApi.EditProfileResponse")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): UserApi.EditProfileResponse {
        // Each local stays null until its key is read, which is how the end of fromJson tells
        // absent keys apart.
        var id: String? = null
        var nick: String? = null
        var hasAvatar: Boolean? = null
        var avatarUrl: String? = null
        var notifications: Notifications? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    nick = stringAdapter.fromJson(reader)
                    if (nick == null) {
                        throw Util.unexpectedNull("nick", "nick", reader)
                    }
                }

                2 -> {
                    hasAvatar = booleanAdapter.fromJson(reader)
                    if (hasAvatar == null) {
                        throw Util.unexpectedNull("hasAvatar", "hasAvatar", reader)
                    }
                }

                3 -> {
                    avatarUrl = stringAdapter.fromJson(reader)
                    if (avatarUrl == null) {
                        throw Util.unexpectedNull("avatarUrl", "avatarUrl", reader)
                    }
                }

                4 -> {
                    notifications = notificationsAdapter.fromJson(reader)
                    if (notifications == null) {
                        throw Util.unexpectedNull(
                            "notifications", "notifications", reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Arguments are checked in order, so for {"id":"7","nick":"a"} the first missing key
        // reported is hasAvatar, even though avatarUrl and notifications are missing too.
        return UserApi.EditProfileResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            nick = nick ?: throw Util.missingProperty("nick", "nick", reader),
            hasAvatar = hasAvatar ?: throw Util.missingProperty("hasAvatar", "hasAvatar", reader),
            avatarUrl = avatarUrl ?: throw Util.missingProperty("avatarUrl", "avatarUrl", reader),
            notifications = notifications ?: throw Util.missingProperty(
                "notifications", "notifications", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: UserApi.EditProfileResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the order id, nick, hasAvatar, avatarUrl, notifications, whatever
        // order they were read in.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("nick")
        stringAdapter.toJson(writer, value.nick)
        writer.name("hasAvatar")
        booleanAdapter.toJson(writer, value.hasAvatar)
        writer.name("avatarUrl")
        stringAdapter.toJson(writer, value.avatarUrl)
        writer.name("notifications")
        notificationsAdapter.toJson(writer, value.notifications)
        writer.endObject()
    }
}
