/*
 * Inline value class wrapping the text to add; toString prints Add(value=...).
 */
package com.vk.tv.features.search.presentation

@JvmInline
internal value class AddQueryAction(val value: String) : SearchAction {
    override fun toString(): String = "Add(value=$value)"
}
