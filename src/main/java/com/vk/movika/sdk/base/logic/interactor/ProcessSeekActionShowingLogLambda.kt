/*
 * Supplies a fixed message for processSeekAction refusing a seek because showing containers is not
 * empty.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessSeekActionShowingLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSeekAction: showing containers is not empty. Forbid seek!"
    }
}
