package ru.ok.android.commons.http

/**
 * One name/value pair of a request or response; header names compare without regard to case.
 */
class HttpHeader(val name: String, val value: String) {

    fun nameMatches(name: String): Boolean = this.name.equals(name, ignoreCase = true)
}
