/*
 * Declares the Room database holding codec capability rows and hands out one shared instance
 * through a double-checked singleton, where the volatile field and the second null check inside
 * the lock keep racing callers from building two databases.
 */
package com.vk.tv.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import com.vk.tv.data.db.entity.TvCodecInfoDbEntity
import dao.CodecInfoDao
import androidx.room.Room.databaseBuilder

@Database(
    entities = [TvCodecInfoDbEntity::class],
    version = 2
)
abstract class TvDatabase : RoomDatabase() {
    internal abstract fun codecInfoDao(): CodecInfoDao

    companion object {
        @Volatile
        private var instance: TvDatabase? = null

        fun getInstance(context: Context): TvDatabase =
            instance ?: synchronized(this) {
                instance ?: databaseBuilder(
                    context = context,
                    klass = TvDatabase::class.java,
                    name = "tv_storage"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
    }
}
