package com.vk.movika.sdk.base.logic.interactor

/**
 * Supplies the constant log text processInteractive; as an object it captures nothing.
 */
internal object ProcessInteractiveLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processInteractive"
    }
}
