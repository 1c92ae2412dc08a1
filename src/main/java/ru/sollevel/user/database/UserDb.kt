/*
 * Declares the Room database: one UserEntity table at schema version 3, upgraded by automatic
 * migrations 1→2 and 2→3, with access through UserDao.
 */
package ru.sollevel.user.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import ru.sollevel.user.database.dao.UserDao
import ru.sollevel.user.models.entity.UserEntity

@Database(
    entities = [UserEntity::class],
    version = 3,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3)
    ]
)
abstract class UserDb : RoomDatabase() {
    abstract fun userDao(): UserDao
}
