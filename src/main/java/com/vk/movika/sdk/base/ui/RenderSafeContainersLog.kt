/*
 * Function object returning only the fixed prefix "render: " with no further detail.
 */
package com.vk.movika.sdk.base.ui

private object RenderSafeContainersLog : () -> String {
    override fun invoke(): String =
        "render: "
}
