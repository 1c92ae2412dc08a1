/*
 * Location subclass with provider "NO_LOCATION"; NONE is one shared instance, exposed to Java as a
 * static field.
 */
package com.vk.core.util

import android.location.Location

class NoLocation : Location("NO_LOCATION") {
    companion object {
        @JvmField
        val NONE = NoLocation()
    }
}
