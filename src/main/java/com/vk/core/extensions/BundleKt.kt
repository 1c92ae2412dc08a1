/*
 * Nullable Bundle getters: a missing key yields null instead of the primitive default 0.
 */
package com.vk.core.extensions

import android.os.Bundle

fun Bundle.getIntOrNull(key: String): Int? {
    return if (containsKey(key)) getInt(key) else null
}

fun Bundle.getLongOrNull(key: String): Long? {
    return if (containsKey(key)) getLong(key) else null
}
