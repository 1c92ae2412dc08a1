/*
 * Contract that maps a string key to a value of type T.
 */
package app.dialog2

interface ValueResolver<T> {
    fun resolve(key: String): T
}
