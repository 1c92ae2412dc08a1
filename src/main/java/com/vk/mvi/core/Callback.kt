/*
 * A no-argument action that callers run with call syntax, as callback().
 */
package com.vk.mvi.core

interface Callback {
	operator fun invoke()
}
