/*
 * Stateless supplier that returns the same constant addTimePoint log message on each call.
 */
package com.vk.movika.sdk.base.ui

internal object TimeNotAfterPositionLog : () -> String {

    override fun invoke(): String {
        return "addTimePoint: inside time <= currentTimePosition"
    }
}
