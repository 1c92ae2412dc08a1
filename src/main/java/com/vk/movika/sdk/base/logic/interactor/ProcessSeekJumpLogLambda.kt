/*
 * Supplies a fixed message for processSeek refusing a seek when isJumpOver is true and
 * canSeekOverEvents is false.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object ProcessSeekJumpLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSeek: isJumpOver = true, canSeekOverEvents = false. Forbid seek!"
    }
}
