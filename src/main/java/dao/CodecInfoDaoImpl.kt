package dao

import androidx.room.RoomDatabase
import kotlin.reflect.KClass

/**
 * The DAO implementation TvDatabase_Impl builds over its database.
 */
class CodecInfoDaoImpl(
    @Suppress("unused") private val __db: RoomDatabase,
) : CodecInfoDao {

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
