/*
 * Being a value class, keys holding equal strings match, and combinedFocusKey produces these.
 */
package com.vk.tv.presentation.common.compose.components.focus

@JvmInline
public value class StringFocusKey(public val value: String) : FocusKey {
    override fun toString(): String = "TvStringFocusKey(value=$value)"
}
