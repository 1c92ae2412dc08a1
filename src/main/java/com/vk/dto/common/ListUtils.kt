/*
 * With the base-only flag set, returns only item; otherwise returns only the varargs.
 */
package com.vk.dto.common

fun <T> listOfOrVarargs(item: T, vararg items: T): List<T> {
    return if (FeatureHolder.settings.isServerBaseOnly) {
        listOf(item)
    } else {
        items.asList()
    }
}
