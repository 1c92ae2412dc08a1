/*
 * Declares an abstract Room database base class with a private shared lock object.
 */
package com.vk.music.offline.restriction.impl.data.database

import androidx.room.RoomDatabase

abstract class OfflineAudioDatabase : RoomDatabase() {

    companion object {
        private val lock = Any()
    }
}
