/*
 * Extensions on Application that look up its own PackageInfo by package name and report its
 * debuggable flag.
 */
package ru.ok.android.commons.app

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

@Throws(PackageManager.NameNotFoundException::class)
fun Application.getPackageInfo(flags: Int): PackageInfo = packageManager.getPackageInfo(packageName, flags)

val Application.isDebuggable: Boolean
    get() = applicationInfo.isDebuggable
