/*
 * Search state singleton with no data; compare it with is or ==.
 */
package com.vk.tv.features.search.presentation

internal object ContentState : SearchState
