/*
 * Supplies a fixed message for processSeekAction refusing a seek when isJumpOver is true and
 * canSeekOverEvents is false.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessSeekActionJumpLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSeekAction: isJumpOver = true, canSeekOverEvents = false. Forbid seek!"
    }
}
