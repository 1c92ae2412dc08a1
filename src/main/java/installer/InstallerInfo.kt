/*
 * Finds the package name of whatever installed the running application by trying several
 * PackageManager sources in turn, and caches the result in cachedInstaller. resolveInstaller
 * drives the chain, and each helper catches its own failure and returns null so that the next
 * source is tried. The chain ends with "system" when the app's own package carries FLAG_SYSTEM.
 * findPackageInfo and isSystemApp use the application context from AppContextHolder rather than
 * the context passed in.
 */
package installer

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo

import com.vk.core.apps.BuildInfo
import com.vk.core.util.AppContextHolder
import com.vk.core.util.VersionUtils
import com.vk.core.apps.AppStore

object InstallerInfo {

    /**
     * A non-null value short-circuits later calls, but a null result is stored as null, so the
     * whole chain runs again on the next call.
     */
    private var cachedInstaller: String? = null

    @JvmStatic
    fun resolveInstaller(context: Context, defValue: String? = null): String? {
        try {
            if (cachedInstaller != null) return cachedInstaller

            var installerName = installerFromSource(context)
            if (installerName == null) installerName = installerForApi(context)
            if (installerName == null) installerName = legacyInstaller(context)
            if (installerName == null && isSystemApp()) installerName = "system"

            cachedInstaller = installerName

            // defValue is returned to this caller only and is never cached.
            return installerName ?: defValue
        } catch (ignored: Exception) {
        }
        return defValue
    }

    @JvmStatic
    fun isInstalledFrom(context: Context, store: AppStore): Boolean {
        val installerName = resolveInstaller(context)
        // True only when the resolved installer equals the store's packageId.
        return (store.packageId == (installerName ?: false))
    }

    @JvmStatic
    fun hasPackage(packageName: String?, flags: Int = 0) = findPackageInfo(packageName, flags) != null

    @JvmStatic
    fun findPackageInfo(packageName: String?, flags: Int): PackageInfo? {
        var info: PackageInfo? = null
        // A null or empty name skips the PackageManager call and yields null, and a lookup that
        // throws, such as for a package that is not installed, also yields null.
        if (packageName?.isNotEmpty() == true) {
            try {
                info = AppContextHolder.context.packageManager.getPackageInfo(packageName, flags)
            } catch (ignored: Exception) {
                // Do nothing
            }
        }
        return info
    }

    fun legacyInstaller(context: Context): String? = try {
        context.packageManager.getInstallerPackageName(context.packageName)
    } catch (t: Throwable) {
        null
    }

    fun installerFromSource(context: Context): String? = try {
        if (VersionUtils.isAtLeastApi30) {
            context.packageManager.getInstallSourceInfo(context.packageName).run {
                // On API 30 and up, BuildInfo chooses between the app that initiated the install
                // and the one that performed it; below 30 this branch makes the same call as
                // legacyInstaller.
                if (BuildInfo.prefersInitiatingInstaller()) initiatingPackageName else installingPackageName
            }
        } else {
            legacyInstaller(context)
        }
    } catch (t: Throwable) {
        null
    }

    fun installerForApi(context: Context): String? = try {
        if (VersionUtils.isAtLeastApi30) installerFromSourceInfo(context) else legacyInstaller(context)
    } catch (t: Throwable) {
        null
    }

    fun installerFromSourceInfo(context: Context): String? {
        var src: String?

        try {
            val packageManager = context.packageManager
            val packageName = context.packageName
            val sourceInfo = packageManager.getInstallSourceInfo(packageName)

            src = sourceInfo.installingPackageName

            val originatingPackageName = sourceInfo.originatingPackageName
            val initiatingPackageName = sourceInfo.initiatingPackageName

            // When both the originating and the initiating names are present and the initiating
            // app is a system app, the originating package is reported instead of the installing
            // one.
            if (originatingPackageName != null && initiatingPackageName != null) {
                val appInfo = context.packageManager.getApplicationInfo(initiatingPackageName, 0)
                val isSystemApp = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0

                if (isSystemApp) src = originatingPackageName
            }
        } catch (t: Throwable) {
            src = null
        }

        return src
    }

    fun isSystemApp(): Boolean {
        var isSystemApp = false
        try {
            val packageName = AppContextHolder.context.packageName
            val packageInfo = findPackageInfo(packageName, 0)
            if (packageInfo != null) {
                val flags = packageInfo.applicationInfo.flags
                // Checks this application's own package, not one chosen by the caller.
                isSystemApp = ((flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)
            }
        } catch (e: Exception) {
            // Do nothing
        }

        return isSystemApp
    }
}
