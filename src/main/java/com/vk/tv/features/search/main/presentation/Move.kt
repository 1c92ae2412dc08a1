/*
 * SearchAction that carries a single Int cursor, declared as an inline value class.
 */
package com.vk.tv.features.search.main.presentation

@JvmInline
value class Move(val cursor: Int) : SearchAction
