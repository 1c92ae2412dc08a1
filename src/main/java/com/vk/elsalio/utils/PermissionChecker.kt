/*
 * Answers whether the app holds the location, Wi-Fi state and phone permissions by asking a
 * PermissionProvider, which by default calls ContextCompat against the application. Location
 * answers are cached only while config.isCollectLocation is set. clearCache drops the cached
 * answers, so the next call asks the provider again. Phone-number and precise phone-state checks
 * report false below Android O and R respectively, where those permissions do not exist.
 */
package com.vk.elsalio.utils

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.vk.elsalio.ReefConfig
import androidx.core.content.ContextCompat

/**
 * Checks the availability of permissions to collect various kinds of info.
 */
internal class PermissionChecker constructor(
    private val config: ReefConfig,
    private val application: Application,
    private val permissionProvider: PermissionProvider =
        object : PermissionProvider {

            /**
             * Only PERMISSION_GRANTED yields true; any other result counts as not held.
             */
            override fun hasPermission(permission: String): Boolean {
                return ContextCompat.checkSelfPermission(application, permission) == PackageManager.PERMISSION_GRANTED
            }
        }
) {

    // Null means not asked yet; once set, the value is reused until clearCache even if the grant
    // changes meanwhile.
    private var cachedLocationAllowed: Boolean? = null
    private var cachedFineLocationAllowed: Boolean? = null

    fun hasCoarseLocation(): Boolean {
        return permissionProvider.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasFineLocation(): Boolean {
        return permissionProvider.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun hasWifiState(): Boolean {
        return permissionProvider.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)
    }

    fun isLocationAllowed(): Boolean {
        // Only in the collecting configuration is the result remembered; otherwise every call
        // queries the provider afresh.
        return if (config.isCollectLocation) {
            val cachedValue = cachedLocationAllowed
            if (cachedValue != null) {
                cachedValue
            } else {
                // Fine is asked first and coarse only when fine is missing; either one is enough.
                val isAllowed = hasFineLocation() || hasCoarseLocation()
                cachedLocationAllowed = isAllowed
                isAllowed
            }
        } else {
            hasFineLocation() || hasCoarseLocation()
        }
    }

    fun isFineLocationAllowed(): Boolean {
        return if (config.isCollectLocation) {
            val cachedValue = cachedFineLocationAllowed
            (cachedValue ?: hasFineLocation()).also {
                cachedFineLocationAllowed = it
            }
        } else {
            hasFineLocation()
        }
    }

    fun hasPhoneNumbersPermission(): Boolean {
        // Below O the provider is never asked and false is returned.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            permissionProvider.hasPermission(Manifest.permission.READ_PHONE_NUMBERS)
        } else {
            false
        }
    }

    fun hasPhoneStatePermission(): Boolean {
        return permissionProvider.hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    fun hasPrecisePhoneStatePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissionProvider.hasPermission(Manifest.permission.READ_PRECISE_PHONE_STATE)
        } else {
            false
        }
    }

    fun clearCache() {
        cachedLocationAllowed = null
        cachedFineLocationAllowed = null
    }

    // Every check above goes through this, so passing a different provider to the constructor
    // changes all of them.
    internal interface PermissionProvider {
        fun hasPermission(permission: String): Boolean
    }
}
