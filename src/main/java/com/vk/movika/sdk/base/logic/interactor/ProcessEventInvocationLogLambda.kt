/*
 * Supplies the constant log text processEventInvocation; as an object it captures nothing.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessEventInvocationLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processEventInvocation"
    }
}
