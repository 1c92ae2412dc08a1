/*
 * Being a value class, keys holding the same Int are equal.
 */
package com.vk.tv.presentation.common.compose.components.focus

@JvmInline
public value class HashFocusKey(public val value: Int) : FocusKey {
    override fun toString(): String = "TvHashFocusKey(value=$value)"
}
