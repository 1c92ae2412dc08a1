/*
 * Walks a ViewGroup's children as a Sequence, and each iteration starts again at index 0.
 */
package ui.view

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> {
	return object : Sequence<View> {
		override fun iterator(): Iterator<View> {
			return childIterator()
		}
	}
}

fun ViewGroup.childIterator(): Iterator<View> = object : kotlin.collections.MutableIterator<View> {
	var index = 0
	override fun next() = getChildAt(index++) ?: throw IndexOutOfBoundsException()
	override fun hasNext() = index < childCount
	override fun remove() {
		// Stepping back removes the child last returned, so the next call reads whichever child
		// shifted into its slot.
		removeViewAt(--index)
	}
}
