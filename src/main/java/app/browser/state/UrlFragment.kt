/*
 * Wraps a possibly null URL fragment string as a value type.
 */
package app.browser.state

data class UrlFragment(val value: String?)
