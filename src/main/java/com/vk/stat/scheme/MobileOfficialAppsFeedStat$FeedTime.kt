package com.vk.stat.scheme

/**
 * The feed timing object that feed timeline and posting events carry; it is written as a nested
 * JSON object of its own.
 */
class `MobileOfficialAppsFeedStat$FeedTime`
