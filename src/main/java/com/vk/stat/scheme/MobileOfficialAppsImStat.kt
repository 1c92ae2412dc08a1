package com.vk.stat.scheme

/**
 * Messaging stat scheme: the parts that messaging performance metrics carry.
 */
class MobileOfficialAppsImStat {

    /** A named string field attached to a messaging performance metric. */
    class ImPerformanceMetricCustomFieldStr
}
