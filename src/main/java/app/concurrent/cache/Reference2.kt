/*
 * Holds a Source2 and declares the nested Source2 type it wraps.
 */
package app.concurrent.cache

class Reference2<T>(private val source: Source2<T>) {

    interface Source2<T>
}
