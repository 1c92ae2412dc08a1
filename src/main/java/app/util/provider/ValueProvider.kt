/*
 * Supplies a value of type V on each get call.
 */
package app.util.provider

interface ValueProvider<V> {
    fun get(): V
}
