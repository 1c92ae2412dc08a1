package ru.galvivex.core.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Device info model class
 *
 * @property id identifier of the device
 * @property name name of the device
 * @property os OS of the device
 */
@JsonClass(generateAdapter = true)
data class DeviceInfo(
    @Json(name = "device_id")
    val id: String,
    @Json(name = "device_name")
    val name: String,
    @Json(name = "device_os")
    val os: String,
)
