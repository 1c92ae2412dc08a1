/*
 * Supplies the fixed text "onSuccessAssetsLoad" each time it is invoked.
 */
package com.vk.movika.sdk.base.ui

import kotlin.jvm.functions.Function0

internal object CoreInteractivePlayerOnSuccessAssetsLoad1 : Function0<String> {
    override fun invoke(): String = "onSuccessAssetsLoad"
}
