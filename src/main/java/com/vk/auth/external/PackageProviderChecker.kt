/*
 * PackageFilter that accepts a package only when Android resolves that package's external auth uri
 * to an activity inside the same package.
 */
package com.vk.auth.external

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import com.vk.auth.oauth.vk.ExternalAuthUriBuilder
import com.vk.jalsavel.client.PackageFilter

class PackageProviderChecker(context: Context) : PackageFilter {

    private val packageManager: PackageManager = context.packageManager

    // Accepts the package only if it handles its auth uri itself.
    override fun accepts(packageName: String): Boolean {
        // The uri is built from the package name itself, so each package is tested against its own
        // uri.
        val intent = Intent(Intent.ACTION_VIEW, ExternalAuthUriBuilder.buildUri(packageName))
        val resolveInfo = packageManager.resolveActivity(intent, 0)
        // When nothing resolves, the result is null and the check fails; if the resolved activity
        // belongs to a different package, it fails as well.
        return resolveInfo?.activityInfo?.packageName == packageName
    }
}
