package dao

import androidx.room.Dao

/**
 * Access to codec_info_table of TvDatabase.
 */
@Dao
interface CodecInfoDao
