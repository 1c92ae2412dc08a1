/*
 * Inline value class wrapping an Int cursor; toString prints Move(cursor=...).
 */
package com.vk.tv.features.search.presentation

@JvmInline
internal value class MoveCursorAction(val cursor: Int) : SearchAction {
    override fun toString(): String = "Move(cursor=$cursor)"
}
