package com.vk.dratavan.live.base

/**
 * Statistics of one live broadcast, as the live presenters pass it to sendStat and setLiveStat.
 */
class LiveStatNew
