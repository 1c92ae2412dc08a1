/*
 * Device info record for statistics events: build number, device id, and four device strings. Each
 * of the four strings is passed to a FilteredString built with a MaxLengthValidator. With Gson's
 * default reflection, the FilteredString fields are written under the device_brand, device_model,
 * os and os_version keys, and the @Transient constructor values are skipped. The nested
 * PersistenceSerializer instead writes the raw constructor values. It reads them back through the
 * constructor, so the filters run again each time the record is restored.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.stat.event.MaxLengthValidator
import statutils.getInt
import statutils.getString
import java.lang.reflect.Type

/**
 * Device info item
 *
 * @property buildNumber Build number
 * @property deviceId Device id
 * @property brandFilter Device brand (filtered)
 * @property modelFilter Device model (filtered)
 * @property osFilter Device OS (filtered)
 * @property osVersionFilter Device OS Version (filtered)
 */
data class DeviceInfoItem(@SerializedName(value = "build_number") val buildNumber: Int,
                          @SerializedName(value = "device_id") val deviceId: String,
                          @Transient val deviceBrand: String,
                          @Transient val deviceModel: String,
                          @Transient val os: String,
                          @Transient val osVersion: String) {
    /**
     * Limits given to the validators are 128 for brand, 256 for model, 16 for OS and 128 for OS
     * version.
     */
    @SerializedName(value = "device_brand") private val brandFilter = FilteredString(listOf(MaxLengthValidator(128)))
    @SerializedName(value = "device_model") private val modelFilter = FilteredString(listOf(MaxLengthValidator(256)))
    @SerializedName(value = "os") private val osFilter = FilteredString(listOf(MaxLengthValidator(16)))
    @SerializedName(value = "os_version") private val osVersionFilter = FilteredString(listOf(MaxLengthValidator(128)))

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the four filter fields, or they would still be null here.
     */
    init {
        brandFilter.trySetValue(deviceBrand)
        modelFilter.trySetValue(deviceModel)
        osFilter.trySetValue(os)
        osVersionFilter.trySetValue(osVersion)
    }

    /**
     * Bypasses the filter fields so the full original strings can be stored and restored.
     */
    internal class PersistenceSerializer : JsonSerializer<DeviceInfoItem>, JsonDeserializer<DeviceInfoItem> {
        override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): DeviceInfoItem {
            // A JSON element that is not an object fails this cast with a ClassCastException.
            val obj = json as JsonObject
            // Going through the constructor runs the init block again, so the restored record's
            // filters are rebuilt from the stored raw values.
            return DeviceInfoItem(obj.getInt("build_number"), obj.getString("device_id"),
                    obj.getString("device_brand"), obj.getString("device_model"),
                    obj.getString("os"), obj.getString("os_version"))
        }

        override fun serialize(item: DeviceInfoItem, type: Type, context: JsonSerializationContext): JsonElement {
            return JsonObject().apply {
                addProperty("build_number", item.buildNumber)
                addProperty("device_id", item.deviceId)
                // Writes the unfiltered transient value, not the value held in brandFilter.
                addProperty("device_brand", item.deviceBrand)
                addProperty("device_model", item.deviceModel)
                addProperty("os", item.os)
                addProperty("os_version", item.osVersion)
            }
        }
    }
}
