/*
 * Builds an AppInfo for a uid by first asking the PackageManager for the package name and then
 * reading that package's signature. A null or blank result at either step ends the call with
 * IllegalStateException through error(), as the interface declares.
 */
package com.vk.push.core.utils.packageinfo

import android.content.Context
import com.vk.push.common.AppInfo
import com.vk.push.core.utils.getApplicationSignature

class PackageInfoProviderImpl(
    val context: Context
) : PackageInfoProvider {

    @Throws(IllegalStateException::class)
    override fun getPackageInfo(uid: Int): AppInfo {
        val packageName = context.packageManager.getNameForUid(uid)?.takeUnless(String::isBlank)
            ?: error("Could not retrieve caller package name")

        val packageSignature = getApplicationSignature(context, packageName)
            ?.takeUnless(String::isBlank)
            ?: error("Could not retrieve caller pub key")

        return AppInfo(packageName, packageSignature)
    }
}
