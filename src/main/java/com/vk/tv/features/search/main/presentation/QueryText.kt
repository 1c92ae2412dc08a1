/*
 * SearchEvent wrapping one query string; a plain class, so equality is by identity.
 */
package com.vk.tv.features.search.main.presentation

class QueryText(val query: String) : SearchEvent
