/*
 * Supplies a fixed message for processSeek refusing a seek because showing containers is not
 * empty.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessSeekShowingLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSeek: showing containers is not empty. Forbid seek!"
    }
}
