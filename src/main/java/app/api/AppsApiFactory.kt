/*
 * Returns an anonymous AppsApi that inherits every default method unchanged.
 */
package app.api

fun create(): AppsApi = object : AppsApi {}
