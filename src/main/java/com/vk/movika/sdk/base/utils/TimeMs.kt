package com.vk.movika.sdk.base.utils

/**
 * A time position or duration in milliseconds.
 */
typealias TimeMs = Long
