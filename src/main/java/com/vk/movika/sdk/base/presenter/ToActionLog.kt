/*
 * Builds a lazy debug log message describing the intent passed to toAction.
 */
package com.vk.movika.sdk.base.presenter

import com.vk.movika.sdk.base.logic.dto.LogicEvent

class ToActionLog(private val intent: LogicEvent) :
    () -> String {
    override fun invoke(): String {
        return "toAction: intent = $intent"
    }
}
