/*
 * Exposes constant defaults: flag is always true and nullableFlag is always null.
 */
package com.vk.core.util

object DefaultFlags {
    val flag: Boolean
        get() = true

    val nullableFlag: Boolean?
        get() = null
}
