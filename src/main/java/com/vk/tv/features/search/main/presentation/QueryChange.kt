/*
 * Plain SearchEvent class, so two QueryChange events compare equal only by identity.
 */
package com.vk.tv.features.search.main.presentation

class QueryChange(val query: String) : SearchEvent
