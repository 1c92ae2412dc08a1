package live.sollevel.database.common

import androidx.annotation.Keep
import androidx.room.DeleteColumn
import androidx.room.RenameColumn
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

data object Migrations {

    @Keep
    @RenameColumn(
        tableName = "BlockedAuthorEntity",
        fromColumnName = "stream",
        toColumnName = "stream",
    )
    class AutoMigrationSpecFrom43To44 : AutoMigrationSpec {
        override fun onPostMigrate(db: SQLiteConnection) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)

            // Переименование ключей JSON, сохранённого в колонке stream
            db.beginTransaction()

            db.execSQL("UPDATE BlockedAuthorEntity SET stream = REPLACE(stream, '\"blog\":', '\"channel\":');")
            db.execSQL("UPDATE BlockedAuthorEntity SET stream = REPLACE(stream, '\"blogUrl\":', '\"channelUrl\":');")
            db.execSQL("UPDATE BlockedAuthorEntity SET stream = REPLACE(stream, '\"coverUrlBlog\":', '\"coverUrlChannel\":');")

            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    @Keep
    @DeleteColumn.Entries(
        DeleteColumn(tableName = "LocationEntity", columnName = "selectedLocationIndex"),
    )
    class AutoMigrationSpecFrom46To47 : AutoMigrationSpec {
        override fun onPostMigrate(db: SQLiteConnection) {
            super.onPostMigrate(db)
        }

        override fun onPostMigrate(db: SupportSQLiteDatabase) {
            super.onPostMigrate(db)
        }
    }
}
