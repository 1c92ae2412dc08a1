/*
 * Supplies the fixed log text "process" as a function.
 */
package com.vk.movika.sdk.base.presenter

internal object ProcessNameSupplier : () -> String {

    override fun invoke(): String = "process"
}
