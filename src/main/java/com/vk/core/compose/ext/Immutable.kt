/*
 * Extension shortcuts that pass a value to ImmutableWrappers.wrap and a list to
 * ImmutableLists.from.
 */
package com.vk.core.compose.ext

import immutable.ImmutableLists
import immutable.ImmutableWrappers

fun <T> T.toImmutable(): Any = ImmutableWrappers.wrap(this)

fun <T> List<T>.toImmutableList(): List<T> = ImmutableLists.from(this)
