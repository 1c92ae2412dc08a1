package com.vk.push.core.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.security.MessageDigest

/**
 * SHA-256 digest (Base64, no wrap) of the first signing certificate of [packageName], or null when
 * the package is unknown or has no signature.
 */
fun getApplicationSignature(context: Context, packageName: String): String? {
    val signatures = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo?.apkContentsSigners
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        }
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
    val first = signatures?.firstOrNull() ?: return null
    val digest = MessageDigest.getInstance("SHA-256").digest(first.toByteArray())
    return Base64.encodeToString(digest, Base64.NO_WRAP)
}
