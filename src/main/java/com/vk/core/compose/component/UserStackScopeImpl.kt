/*
 * Collects items added through StackScope into a private pending list, which commit then publishes
 * to the observable renderedItems list, replacing its previous contents.
 */
package com.vk.core.compose.component

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.Snapshot

internal class UserStackScopeImpl : StackScope {
    private val items = mutableListOf<StackItem>()
    val renderedItems = mutableStateListOf<StackItem>()

    override fun addCounter(content: IndexedContentRenderer) {
        items.add(StackItem.CounterItem { item -> content.render(item) })
    }

    /**
     * Each list element becomes its own AvatarItem that captures that element, so a three-element
     * list adds three entries.
     */
    override fun <T> addItems(items: List<T>, content: PainterRenderer<T>) {
        this.items.addAll(items.map { item ->
            StackItem.AvatarItem { painter -> content.render(item, painter) }
        })
    }

    // Moves the pending items into the rendered list in a single snapshot.
    fun commit() {
        // Running the clear and refill in one mutable snapshot applies them together, so readers
        // never observe an empty list in between.
        Snapshot.withMutableSnapshot {
            renderedItems.clear()
            renderedItems.addAll(items)
            items.clear()
        }
    }

    /**
     * Discards pending items only; renderedItems keeps whatever was last committed.
     */
    fun clear() {
        items.clear()
    }
}
