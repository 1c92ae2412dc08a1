/*
 * Supplies the fixed tag text "Legacy" on demand; as an object it captures nothing.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object LegacyTagFallbackLambda : Function0<String> {
    override fun invoke(): String {
        return "Legacy"
    }
}
