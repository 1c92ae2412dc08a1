/*
 * Stateless supplier of one constant addTimePoint log message, with no fields.
 */
package com.vk.movika.sdk.base.ui

internal object LostTimeBelowThresholdLog : () -> String {

    override fun invoke(): String {
        return "addTimePoint: inside lostTime < messageThreshold"
    }
}
