/*
 * Log text reporting an intent that could not be sent; a null intent prints as null.
 */
package com.vk.movika.sdk.base.ui

import com.vk.movika.sdk.PlayerIntent

private class SendIntentCannotSendLog(
    private val intent: PlayerIntent?
) : () -> String {
    override fun invoke() =
        "sendIntent: can not send intent $intent!"
}
