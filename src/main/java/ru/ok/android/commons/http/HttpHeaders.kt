/*
 * Holds a fixed, ordered set of headers and finds them by name through each header's nameMatches
 * check; lookups scan linearly, and get returns the first match when names repeat.
 */
package ru.ok.android.commons.http

class HttpHeaders private constructor(private val array: Array<HttpHeader>) : Iterable<HttpHeader> {

    operator fun contains(name: String): Boolean = array.any { header -> header.nameMatches(name) }

    operator fun get(name: String): String? = array.find { header -> header.nameMatches(name) }?.value

    override fun iterator(): Iterator<HttpHeader> {
        return array.iterator()
    }

    companion object {
        @JvmStatic
        fun create(list: List<HttpHeader>): HttpHeaders {
            return HttpHeaders(list.toTypedArray())
        }
    }
}
