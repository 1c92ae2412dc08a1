/*
 * Lazily builds one shared libphonenumber PhoneNumberUtil with metadata from the app assets, and
 * hands out as-you-type formatters for a default region. The region starts as RU and becomes the
 * upper-cased SIM country, if one is reported, when the util is first built. getRegionMetadata
 * builds the util before reading the region.
 */
package com.vk.core.util

import android.content.Context
import android.telephony.TelephonyManager
import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter
import io.michaelrocks.libphonenumber.android.MetadataLoader as PhoneMetadataLoader
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.io.InputStream
import java.util.Locale

object PhoneNumberUtils {

    @Volatile
    private var phoneUtil: PhoneNumberUtil? = null
    @Volatile
    private var defaultRegion = "RU"

    fun getRegionMetadata(context: Context): AsYouTypeFormatter {
        return getPhoneUtil(context).getAsYouTypeFormatter(defaultRegion)
    }

    fun getPhoneUtil(context: Context): PhoneNumberUtil {
        var phoneUtil = this.phoneUtil
        if (phoneUtil == null) {
            synchronized(this) {
                phoneUtil = this.phoneUtil
                // Double-checked locking re-reads the volatile field under the lock, so only one
                // instance is created. It is published only after defaultRegion is set.
                if (phoneUtil == null) {
                    phoneUtil = PhoneNumberUtil.createInstance(MetadataLoader(context))
                    (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simCountryIso?.let { countryCode ->
                        if (countryCode.isNotEmpty()) {
                            defaultRegion = countryCode.uppercase(Locale.ROOT)
                        }
                    }
                    this.phoneUtil = phoneUtil
                }
            }
        }

        return phoneUtil!!
    }

    private class MetadataLoader(context: Context) : PhoneMetadataLoader {
        private val context: Context

        init {
            this.context = context.applicationContext
        }

        override fun loadMetadata(fileName: String): InputStream? {
            return try {
                // Keeps only the last path segment, so a/b/name opens phone-metadata/name in
                // assets; if that fails, the full name is tried as a classpath resource.
                context.assets.open("phone-metadata/" + fileName.split('/').last())
            } catch (e: java.lang.Exception) {
                MetadataLoader::class.java.getResourceAsStream(fileName)
            }
        }
    }
}
