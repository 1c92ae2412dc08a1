package com.vk.core.ui.renvovo.data.storage

import com.vk.toggle.data.RenvoVoConfig
import records.InflateRecord

/**
 * Storage of the current process: it starts empty, so counts and the average are 0 and there are
 * no layouts or records until something is stored. At most [RenvoVoConfig.storeSessionsCount]
 * sessions are kept.
 */
class RenvoVoStorageImpl(private val config: RenvoVoConfig) : RenvoVoStorage {

    private val recordSets = ArrayList<Set<InflateRecord>>()
    private val layoutKeys = ArrayList<Int>()
    private var launchCount = 0
    private var averageTimeToFirstFrame = 0L

    override fun getLaunchCount(): Int = launchCount

    override fun sessionsCount(): Int = synchronized(recordSets) { recordSets.size.coerceAtMost(config.storeSessionsCount) }

    override fun averageTimeToFirstFrame(): Long = averageTimeToFirstFrame

    override fun getLayoutKeys(): List<Int> = synchronized(layoutKeys) { layoutKeys.toList() }

    override fun loadRecordSets(newestFirst: Boolean, limit: Int): List<Set<InflateRecord>> {
        val sets = synchronized(recordSets) { recordSets.takeLast(config.storeSessionsCount) }
        return (if (newestFirst) sets.asReversed() else sets).take(limit)
    }
}
