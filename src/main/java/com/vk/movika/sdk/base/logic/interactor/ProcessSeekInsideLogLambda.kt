/*
 * Supplies a fixed message for processSeek refusing a seek when isInside is true and
 * canSeekOverEvents is false.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessSeekInsideLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSeek: isInside = true, canSeekOverEvents = false. Forbid seek!"
    }
}
