/*
 * Abstract Room database that exposes three accessors: one for user values, one for default values
 * and a third value store, which FeatureStorageImpl reads once and routes toggle storage calls to.
 */
package com.vk.toggle.internal.storage.database

import androidx.room.RoomDatabase
import app.callback.StringPairCallback
import defaultvalue.DefaultValueDao
import app.storage.StringStore

abstract class FeatureDatabase : RoomDatabase() {

    abstract val userValueDao: StringPairCallback

    abstract val defaultValueDao: DefaultValueDao

    abstract val valueDao: StringStore
}
