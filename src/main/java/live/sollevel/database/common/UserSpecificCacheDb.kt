package live.sollevel.database.common

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [UserSpecificCache::class], version = 1, exportSchema = false)
abstract class UserSpecificCacheDb : RoomDatabase() {

    abstract fun userSpecificCacheDao(): UserSpecificCacheDao

    companion object {
        fun init(context: Context, name: String): UserSpecificCacheDb {
            var database = Room.databaseBuilder(
                context,
                UserSpecificCacheDb::class.java,
                name,
            )
                .fallbackToDestructiveMigration()
                .build()

            // Если базу не удалось открыть, удаляем файл и создаём её заново
            try {
                database.openHelper.writableDatabase

            } catch (exp: SQLException) {
                database.openHelper.close()
                val res = SQLiteDatabase.deleteDatabase(context.getDatabasePath(name))
                if (res) {
                    database = Room.databaseBuilder(
                        context,
                        UserSpecificCacheDb::class.java,
                        name,
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                    database.openHelper.writableDatabase
                }

            } catch (e: IllegalStateException) {
                database.openHelper.close()
                val res = SQLiteDatabase.deleteDatabase(context.getDatabasePath(name))
                if (res) {
                    database = Room.databaseBuilder(
                        context,
                        UserSpecificCacheDb::class.java,
                        name,
                    )
                        .fallbackToDestructiveMigration()
                        .build()
                    database.openHelper.writableDatabase
                }
            }

            return database
        }
    }
}
