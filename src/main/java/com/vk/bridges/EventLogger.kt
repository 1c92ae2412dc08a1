/*
 * One hook for reporting a named event with Bundle parameters.
 */
package com.vk.bridges

import android.os.Bundle

interface EventLogger {
    fun logEvent(event: String, params: Bundle)
}
