/*
 * A fluent builder that fills a Bundle with tracker parameters under the companion key constants,
 * with each setter returning the builder so calls can be chained. build returns the builder's own
 * Bundle instance, so later setter calls still change a bundle that was already returned, and
 * calling build twice returns the same object.
 */
package com.vk.metrics.eventtracking

import android.os.Bundle

class TrackerParamsBuilder {
    /**
     * Setting the same key twice keeps only the last value, because each setter writes over the
     * previous entry.
     */
    private val bundle = Bundle()

    companion object {
        const val APP_VERSION: String = "APP_VERSION"
        const val USER_NAME = "USER_NAME"
        const val USER_ID = "USER_ID"
        const val GENDER = "GENDER"
        const val STORE_NAME = "STORE_NAME"
        const val MY_TRACKER_ID = "MY_TRACKER_ID"
        const val LOCATION_TRACKING_ENABLED = "LOCATION_TRACKING_ENABLED"
        const val IS_DEBUG = "IS_DEBUG"
    }

    fun setUserName(userName: String): TrackerParamsBuilder {
        bundle.putString(USER_NAME, userName)
        return this
    }

    /**
     * The id is stored with putLong, so readers must use getLong; getInt would not find it.
     */
    fun setUserId(userId: Long): TrackerParamsBuilder {
        bundle.putLong(USER_ID, userId)
        return this
    }

    /**
     * The gender is stored as a raw Int, and the builder does not check its range.
     */
    fun setGender(gender: Int): TrackerParamsBuilder {
        bundle.putInt(GENDER, gender)
        return this
    }

    fun setStoreName(storeName: String): TrackerParamsBuilder {
        bundle.putString(STORE_NAME, storeName)
        return this
    }

    fun setTrackerId(trackerId: String): TrackerParamsBuilder {
        bundle.putString(MY_TRACKER_ID, trackerId)
        return this
    }

    fun setLocationTrackingEnabled(locationTrackingEnabled: Boolean): TrackerParamsBuilder {
        bundle.putBoolean(LOCATION_TRACKING_ENABLED, locationTrackingEnabled)
        return this
    }

    fun setDebug(debug: Boolean): TrackerParamsBuilder {
        bundle.putBoolean(IS_DEBUG, debug)
        return this
    }

    fun setAppVersion(appVersion: String): TrackerParamsBuilder {
        bundle.putString(APP_VERSION, appVersion)
        return this
    }

    /**
     * There is no validation here, so any key that was never set is simply absent from the
     * returned Bundle.
     */
    fun build(): Bundle {
        return bundle
    }
}
