package com.vk.toggle.internal.storage.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migrations of the feature database.
 */
object DatabaseMigrations {

    /**
     * Lets a version-1 database open as version 2 and keep its data.
     */
    fun migration1to2(): Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) = Unit
    }
}
