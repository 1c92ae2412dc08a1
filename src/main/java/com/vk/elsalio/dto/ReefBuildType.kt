package com.vk.elsalio.dto

/**
 * The kind of app build that reports telemetry.
 */
enum class ReefBuildType {
    UNKNOWN,
    DEBUG,
    BETA,
    RELEASE,
}
