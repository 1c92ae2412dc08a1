/*
 * Builds a log message stating a limit of ten and listing every given id, each wrapped in a
 * StorageIdEntry.
 */
package ru.rustore.sdk.metrics.internal

import metrics.StorageId
import metrics.StorageIdEntry

internal class StorageLogMessage(private val ids: List<StorageId>) : () -> String {

    private val limit = 10
    override fun invoke() = "Getting first $limit from storage: ${ids.map { StorageIdEntry(it.id) }}"
}
