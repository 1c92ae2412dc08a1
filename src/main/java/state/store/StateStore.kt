/*
 * Keeps shared state values and one listener per key, with every access synchronized on the
 * object. notifyListeners gives each listener its key's current value and then empties all values,
 * so later delegate reads return their defaults until the values are set again.
 */
package state.store

internal object StateStore {
    private val values = mutableMapOf<Int, Any?>()
    private val listeners = mutableMapOf<Int, (Any?) -> Unit>()

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: Int): T? = values[key] as? T

    @Synchronized
    fun <T> setValue(key: Int, value: T?) {
        values[key] = value
    }

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T> addListener(key: Int, listener: (T) -> Unit) {
        // A second listener for the same key replaces the first.
        listeners[key] = listener as (Any?) -> Unit
    }

    @Synchronized
    fun notifyListeners() {
        listeners.forEach { (key, listener) ->
            listener.invoke(getValue<Any?>(StateKeys.normalizeKey(key)))
        }
        values.clear()
    }
}
