/*
 * Declares the two storage flags each StatEvent carries.
 */
package stat.event

interface StatEventOptions {
    val isPersistent: Boolean
    val isStoreImmediately: Boolean
}
