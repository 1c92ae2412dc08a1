/*
 * Supplies a fixed message for processSeekAction refusing a seek when isInside is true and
 * canSeekOverEvents is false.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessSeekActionInsideLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSeekAction: isInside = true, canSeekOverEvents = false. Forbid seek!"
    }
}
