/*
 * Returns the constant header "render: " with no state details appended.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerRenderSafeContainersController1 : Function0<String> {

    override fun invoke() = "render: "
}
