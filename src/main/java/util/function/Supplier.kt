/*
 * Single-method supplier that returns a SuppliedValue.
 */
package util.function

fun interface Supplier {
    fun get(): SuppliedValue
}
