/*
 * Supplies the constant log text processEventBind; as an object it captures nothing.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessEventBindLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processEventBind"
    }
}
