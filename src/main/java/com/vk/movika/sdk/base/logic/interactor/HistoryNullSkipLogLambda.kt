/*
 * Supplies a fixed message saying history is null and the previous-chapter seek is skipped.
 */
package com.vk.movika.sdk.base.logic.interactor

internal object HistoryNullSkipLogLambda : Function0<String> {
    override fun invoke(): String {
        return "History is null. Skip seek to previous chapter"
    }
}
