package com.vk.tv.features.search.main.presentation

import search.SearchState

/**
 * Carries a whole SearchState. toString prints "Update", not the class name.
 */
@JvmInline
value class UpdateQueryAction(
    val value: SearchState,
) : SearchEvent {
    override fun toString(): String = "Update(value=$value)"
}
