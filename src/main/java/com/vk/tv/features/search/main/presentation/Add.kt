/*
 * SearchAction that carries a single String value, declared as an inline value class.
 */
package com.vk.tv.features.search.main.presentation

@JvmInline
value class Add(val value: String) : SearchAction
