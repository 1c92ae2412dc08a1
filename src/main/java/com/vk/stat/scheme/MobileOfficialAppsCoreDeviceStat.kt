package com.vk.stat.scheme

/**
 * Device stat scheme: the parts that device info providers hand over.
 */
class MobileOfficialAppsCoreDeviceStat {

    /** A short summary of the device's technical details. */
    class ShortTechInfo
}
