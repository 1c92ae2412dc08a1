/*
 * Log tag supplier returning the same fixed text "Legacy".
 */
package com.vk.movika.sdk.base.logic.interactor

internal object LegacyTagMessage : () -> String {
    override fun invoke() = "Legacy"
}
