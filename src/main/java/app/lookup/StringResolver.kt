/*
 * Single-method contract that maps a string key to a value of T.
 */
package app.lookup

fun interface StringResolver<T> {

    fun resolve(key: String): T

}
