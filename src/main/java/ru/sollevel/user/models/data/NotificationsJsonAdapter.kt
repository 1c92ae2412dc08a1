/*
 * Moshi adapter for Notifications, whose single required property newStream is a
 * NotificationMethods object that is read and written through that type's adapter. No property
 * here has a default, so fromJson calls the constructor directly, without a mask or reflection.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class NotificationsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Notifications>() {
    private val options = JsonReader.Options.of("newStream")

    private val methodsAdapter = moshi.adapter<NotificationMethods>(NotificationMethods::class.java, emptySet(), "newStream")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Notifications").append(')')
    }

    override fun fromJson(reader: JsonReader): Notifications {
        var methods: NotificationMethods? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for newStream throws at once, and if the key appears again, the
                    // later value overwrites the earlier one.
                    methods = methodsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newStream", "newStream", reader)
                }
            }
        }
        reader.endObject()
        // If newStream never appeared, methods is still null, so missingProperty throws after the
        // object has been closed.
        return Notifications(newStream = methods ?: throw Util.missingProperty("newStream", "newStream", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Notifications?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newStream")
        methodsAdapter.toJson(writer, value_.newStream)
        writer.endObject()
    }
}
