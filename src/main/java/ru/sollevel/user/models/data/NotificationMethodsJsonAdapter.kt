/*
 * Moshi adapter for NotificationMethods that reads mobile_push and mail as nullable booleans
 * through one shared Boolean adapter and skips any other key. fromJson clears one mask bit for
 * each key it sees. It calls the plain constructor when both keys appeared and the cached
 * synthetic defaults constructor otherwise, while toJson always writes both keys in the same
 * order.
 */
package ru.sollevel.user.models.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class NotificationMethodsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NotificationMethods>() {
    private val options = JsonReader.Options.of("mobile_push", "mail")

    private val booleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "mobilePush")

    // Cached synthetic constructor that fills in defaults for the properties flagged in the mask.
    @Volatile
    private var constructorRef: Constructor<NotificationMethods>? = null

    /**
     * The capacity of 41 matches the output length: 21 + 19 + 1 characters.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("NotificationMethods").append(')')
    }

    override fun fromJson(reader: JsonReader): NotificationMethods {
        var mobilePush: Boolean? = null
        var mail: Boolean? = null
        // A cleared bit marks a property that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is accepted and still counts as present, so the bit is
                    // cleared.
                    mobilePush = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    mail = booleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both keys were read.
        if (mask0 == -4) {
            return NotificationMethods(mobilePush = mobilePush, mail = mail)
        }
        // Example: {"mail": true} leaves mask0 at -3 with bit 0 still set, so the constructor
        // applies the default for mobilePush, which is null.
        val localConstructor = constructorRef ?: NotificationMethods::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter that sets the synthetic constructor apart
        // from the ordinary one.
        return localConstructor.newInstance(mobilePush, mail, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: NotificationMethods?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobile_push")
        booleanAdapter.toJson(writer, value_.mobilePush)
        writer.name("mail")
        booleanAdapter.toJson(writer, value_.mail)
        writer.endObject()
    }
}
