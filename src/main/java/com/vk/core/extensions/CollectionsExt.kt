package com.vk.core.extensions

import org.json.JSONObject

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun Collection<*>?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())

/** Puts [item] in place of the item at [index]. */
fun <T> MutableList<T>.replaceAt(index: Int, item: T) {
    this[index] = item
}

/** The index of the first item that matches, or null when none does. */
inline fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? =
    indexOfFirst(predicate).takeIf { it >= 0 }

/** The string at [key], or null when it is missing or JSON null. */
fun JSONObject.optStringOrNull(key: String): String? = if (has(key) && !isNull(key)) getString(key) else null

/** The number at [key], or null when it is missing, JSON null or not a number. */
fun JSONObject.optNumberOrNull(key: String): Number? = if (has(key) && !isNull(key)) opt(key) as? Number else null

/** A copy of the items, to iterate while the collection may change. */
fun <T> Collection<T>.snapshot(): List<T> = ArrayList(this)
