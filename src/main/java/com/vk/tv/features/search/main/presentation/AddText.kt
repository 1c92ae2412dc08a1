package com.vk.tv.features.search.main.presentation

/**
 * Text typed into the search query (a key, a space, or the whole changed query).
 */
@JvmInline
value class AddText(val text: String) : SearchIntent
