/*
 * Boolean provider that returns true on every invocation.
 */
package com.vk.tv

internal object TrueProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
