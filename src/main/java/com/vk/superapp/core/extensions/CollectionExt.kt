package com.vk.superapp.core.extensions

/**
 * Joins the items into one string with [separator] between them; an empty collection gives "".
 */
fun Iterable<String>.joinWithSeparator(separator: String): String = joinToString(separator)
