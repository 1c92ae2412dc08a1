package com.vk.core.ui.renvovo.data.storage

import records.InflateRecord

/**
 * What RenvoVo keeps between sessions: launch and session counts, the average time to the first
 * frame, the layouts to pre-inflate and the inflate records of past sessions.
 */
interface RenvoVoStorage {

    fun getLaunchCount(): Int

    fun sessionsCount(): Int

    /** Average time from start to the first frame over the stored sessions, in ms; 0 if none. */
    fun averageTimeToFirstFrame(): Long

    /** Resource ids of the layouts chosen for pre-inflation. */
    fun getLayoutKeys(): List<Int>

    /**
     * Inflate records of the stored sessions, at most [limit] sessions, the newest first when
     * [newestFirst] is true.
     */
    fun loadRecordSets(newestFirst: Boolean, limit: Int): List<Set<InflateRecord>>
}
