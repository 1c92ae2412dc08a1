/*
 * A search event that carries a single Boolean, wrapped in an inline value class.
 */
package com.vk.tv.features.search.main.presentation

@JvmInline
value class Change(val value: Boolean) : SearchEvent
