package com.vk.elsalio.dto

/**
 * The device and its power state as reported with each snapshot.
 */
data class DeviceState(
    val deviceId: String,
    val deviceType: Type,
    val manufacturer: String,
    val model: String,
    val osName: String,
    val osVersion: String,
    val sessionId: String,
    val region: String?,
    val buildType: ReefBuildType,
    val typeAllocationCode: String?,
    val isPowerSaveMode: Boolean,
    val isCharging: Boolean,
    val batteryPct: Float,
    val isAirplaneMode: Boolean,
) {
    enum class Type {
        UNKNOWN,
        PHONE,
        TABLET,
    }
}
