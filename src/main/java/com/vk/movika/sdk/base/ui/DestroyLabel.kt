/*
 * Supplies the constant log text "destroy" as a string-returning function.
 */
package com.vk.movika.sdk.base.ui

internal object DestroyLabel : () -> String {

    override fun invoke() = "destroy"
}
