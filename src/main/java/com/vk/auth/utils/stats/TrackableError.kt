/*
 * Two error kinds declared as plain constants, with no data or behaviour.
 */
package com.vk.auth.utils.stats

internal enum class TrackableError {

    INTERNAL_SERVER_ERROR,

    INVALID_REQUEST_ERROR
}
