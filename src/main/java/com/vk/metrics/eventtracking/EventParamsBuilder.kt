/*
 * Collects tracking event parameters into an Android Bundle through chained setters, each storing
 * one value under a fixed key and returning the same builder.
 */
package com.vk.metrics.eventtracking

import android.os.Bundle

class EventParamsBuilder {
    /**
     * Public and mutable: callers read it after chaining, later setter calls still change it, and
     * setting a key twice keeps the last value.
     */
    val bundle = Bundle()

    fun setAndroidId(androidId: String): EventParamsBuilder {
        bundle.putString("ANDROID_ID", androidId)
        return this
    }

    fun setAppVersion(appVersion: String): EventParamsBuilder {
        bundle.putString("APP_VERSION", appVersion)
        return this
    }

    fun setDebug(debug: Boolean): EventParamsBuilder {
        bundle.putBoolean("IS_DEBUG", debug)
        return this
    }

    fun setLocationTrackingEnabled(locationTrackingEnabled: Boolean): EventParamsBuilder {
        bundle.putBoolean("LOCATION_TRACKING_ENABLED", locationTrackingEnabled)
        return this
    }

    fun setTrackerId(trackerId: String): EventParamsBuilder {
        bundle.putString("MY_TRACKER_ID", trackerId)
        return this
    }

    fun setTrackerInstallationParams(trackerInstallationParams: String): EventParamsBuilder {
        bundle.putString("MY_TRACKER_INSTALLATION_PARAMS", trackerInstallationParams)
        return this
    }

    /**
     * Stored as a plain int; the code gives its values no meaning.
     */
    fun setGender(gender: Int): EventParamsBuilder {
        bundle.putInt("GENDER", gender)
        return this
    }

    fun setStoreName(storeName: String): EventParamsBuilder {
        bundle.putString("STORE_NAME", storeName)
        return this
    }

    /**
     * Stored with putLong, so readers must fetch it with getLong under USER_ID.
     */
    fun setUserId(userId: Long): EventParamsBuilder {
        bundle.putLong("USER_ID", userId)
        return this
    }

    fun setUserName(userName: String): EventParamsBuilder {
        bundle.putString("USER_NAME", userName)
        return this
    }

    /**
     * Empty companion; extensions declared on EventParamsBuilder.Companion can be called as
     * EventParamsBuilder.name().
     */
    companion object
}
