/*
 * Declares a provider whose provide() throws NullPointerException on every call and never returns
 * a value.
 */
package app.browser.perf

class PlaceholderProvider {

    fun provide(): String {
        throw NullPointerException()
    }
}
