/*
 * Keeps a newest-first stack of weakly held objects, so entries vanish once their objects are
 * garbage collected; each operation drops the cleared references it passes while scanning from the
 * top.
 */
package app.util.weak

import java.lang.ref.WeakReference

class WeakStack<T> {
    private var items: ArrayList<WeakReference<T>> = ArrayList()

    /**
     * Returns the newest object still alive, or null once every reference is cleared.
     */
    fun peek(): T? {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next().get()
            if (it != null) {
                return it
            }
            iterator.remove()
        }

        return null
    }

    /**
     * Moves obj to the top by removing an equal entry first, so [A, B] after push(B) becomes [B,
     * A].
     */
    fun push(obj: T) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            val item = it.get()
            if (item == null) {
                iterator.remove()
                continue
            }
            if (obj == item) {
                iterator.remove()
                break
            }
        }

        items.add(0, WeakReference(obj))
    }

    fun remove(obj: T) {
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            val item = it.get()
            if (item == null) {
                iterator.remove()
                continue
            }
            if (obj == item) {
                iterator.remove()
                break
            }
        }
    }
}
