/*
 * Thrown when a database connection was leaked; the message names the database.
 */
package io.requery.android.database

class DatabaseConnectLeakedException(databaseName: String) : IllegalStateException(
    "A SQLiteConnection object for database '$databaseName' was leaked!"
)
