/*
 * Supplies a fixed message saying processSwitchChapterAction ignores the switch because the
 * chapter is null.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object SwitchChapterNullLogLambda : Function0<String> {
    override fun invoke(): String {
        return "processSwitchChapterAction: chapter is null. Ignore!"
    }
}
