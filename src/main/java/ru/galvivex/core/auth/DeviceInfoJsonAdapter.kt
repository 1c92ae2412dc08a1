/*
 * Reads and writes DeviceInfo as a JSON object with the keys device_id, device_name and device_os,
 * using one String adapter for all three. fromJson keeps each value in a nullable local, skips
 * unknown keys and builds the object only after the closing brace. It fails on an explicit null or
 * a missing key. toJson always writes the three keys in a fixed order.
 */
package ru.galvivex.core.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceInfo>() {
    /**
     * selectName returns a position in this list, so the branches 0, 1 and 2 below must follow
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("device_id", "device_name",
            "device_os")

    /**
     * This single adapter reads and writes name and os as well as id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("DeviceInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceInfo {
        var id: String? = null
        var name: String? = null
        var os: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key throws at once and names both the Kotlin
                // property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "device_id", reader)

                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "device_name", reader)

                2 -> os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os",
                        "device_os", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also skips a nested object or array, so unknown keys with any
                    // value are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are only detected here, after endObject; for example, an object without
        // device_os fails with missingProperty for os.
        return DeviceInfo(
                id = id ?: throw Util.missingProperty("id", "device_id", reader),
                name = name ?: throw Util.missingProperty("name", "device_name", reader),
                os = os ?: throw Util.missingProperty("os", "device_os", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeviceInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("device_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("device_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("device_os")
        stringAdapter.toJson(writer, value_.os)
        writer.endObject()
    }
}
