/*
 * Log message supplier returning the fixed text "Legacy".
 */
package com.vk.movika.sdk.base.logic.interactor

internal object LegacyMessage : () -> String {
    override fun invoke() = "Legacy"
}
