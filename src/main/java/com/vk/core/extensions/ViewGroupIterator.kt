/*
 * Walks children by index and rereads childCount on each hasNext, so adding or removing children
 * during iteration shifts which views are returned.
 */
package com.vk.core.extensions

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val group: ViewGroup) : Iterator<View> {

    private var index = 0

    override fun next(): View {
        return group.getChildAt(index++)
    }

    override fun hasNext(): Boolean {
        return index < group.childCount
    }
}
