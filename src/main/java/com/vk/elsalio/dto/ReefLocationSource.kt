package com.vk.elsalio.dto

/**
 * Which provider a device location came from.
 */
enum class ReefLocationSource {
    UNKNOWN,
    GPS,
    NETWORK,
    PASSIVE,
}
