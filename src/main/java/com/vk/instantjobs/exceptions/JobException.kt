/*
 * Open exception base with no message and a fixed serialization version ID.
 */
package com.vk.instantjobs.exceptions

open class JobException : Exception() {
    companion object {
        const val serialVersionUID = 1541200550203920561L
    }
}
