/*
 * Lets callers queue per-element avatar items and a counter entry.
 */
package com.vk.core.compose.component

public interface StackScope {
    public fun <T> addItems(items: List<T>, content: PainterRenderer<T>)

    public fun addCounter(content: IndexedContentRenderer)
}
