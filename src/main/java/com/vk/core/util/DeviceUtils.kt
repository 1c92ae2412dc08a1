package com.vk.core.util

import android.os.Build
import java.util.UUID

/**
 * The device id of this install: made once, kept in the store given to init, and the same on every
 * later call.
 */
object DeviceUtils {

    /** Where the device id is kept between starts; an empty id means none is kept yet. */
    interface DeviceIdStorage {
        fun setDeviceId(deviceId: String)
        fun getDeviceId(): String
    }

    private var storage: DeviceIdStorage? = null

    @Volatile
    private var deviceId: String? = null

    @JvmStatic
    fun init(storage: DeviceIdStorage) {
        this.storage = storage
    }

    @JvmStatic
    @Synchronized
    fun getDeviceId(): String {
        deviceId?.let { return it }
        val stored = storage?.getDeviceId().orEmpty()
        val id = stored.ifEmpty { UUID.randomUUID().toString().also { storage?.setDeviceId(it) } }
        deviceId = id
        return id
    }

    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.PRODUCT.contains("sdk")

    @JvmStatic
    fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL
}
