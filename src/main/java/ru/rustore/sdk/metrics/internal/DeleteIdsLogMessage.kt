/*
 * Builds a log line listing the ids being deleted, only when it is invoked.
 */
package ru.rustore.sdk.metrics.internal

class DeleteIdsLogMessage(
    private val ids: String,
) : () -> String {

    override fun invoke(): String {
        return "Delete id's from storage $ids"
    }
}
