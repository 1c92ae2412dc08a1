package com.vk.tv.data.db.source

import dao.CodecInfoDao

/**
 * Source of the codec info stored in TvDatabase, over its DAO.
 */
class TvCodecInfoDbSource(
    private val codecInfoDao: CodecInfoDao,
)
