/*
 * Log message supplier with fixed text for the auto-select step.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object AutoSelectMessage : () -> String {
    override fun invoke() = "processAutoSelect"
}
