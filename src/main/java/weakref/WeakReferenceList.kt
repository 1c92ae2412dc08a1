/*
 * Holds weak references ordered with the most recently pushed item first. Cleared references are
 * pruned during each scan, so collected items drop out lazily.
 */
package weakref

import java.lang.ref.WeakReference

class WeakReferenceList<T : Any> {

    @JvmField
    var refs = ArrayList<WeakReference<T>>()

    fun first(): T? {
        with(refs.iterator()) {
            while (hasNext()) {
                val ref = next().get()
                if (ref == null) {
                    remove()
                    continue
                }
                return ref
            }
        }
        return null
    }

    /**
     * Moves the item to the front: with [A, cleared, B], push(B) drops the cleared slot and B,
     * giving [B, A]. The scan stops at the first equal entry, so cleared slots after it remain.
     */
    fun push(item: T) {
        with(refs.iterator()) {
            while (hasNext()) {
                val ref = next().get()
                when {
                    ref == null -> remove()
                    ref == item -> {
                        remove()
                        break
                    }
                }
            }
        }
        refs.add(0, WeakReference(item))
    }

    fun remove(item: T) {
        with(refs.iterator()) {
            while (hasNext()) {
                val ref = next().get()
                when {
                    ref == null -> remove()
                    ref == item -> {
                        remove()
                        break
                    }
                }
            }
        }
    }

}
