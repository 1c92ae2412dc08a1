/*
 * Supplies the constant log prefix "clear: " as a string-returning function.
 */
package com.vk.movika.sdk.base.ui

internal object ClearLabel : () -> String {

    override fun invoke(): String = "clear: "
}
