/*
 * Finds which package installed this app by trying several platform sources in turn. A source that
 * yields nothing or throws falls back to the caller's default. getInstallerPackage chains
 * install-source info, a system-initiator check and the legacy installer query. A stored non-blank
 * preference then replaces any result except the Google store id. isInstalledFromStore compares
 * that final result with a store's package id.
 */
package app.install.source

import android.content.Context
import android.content.pm.ApplicationInfo
import com.vk.core.apps.AppStore
import com.vk.core.apps.BuildInfo
import com.vk.core.preference.Preference
import com.vk.core.util.AndroidVersion

object InstallerDetector{
    @JvmField
    val GOOGLE_STORE_ID = AppStore.GOOGLE.packageId

    @JvmStatic
    fun isInstalledFromStore(
        context: Context,
        store: AppStore,
    ) = if (store.packageId == (getInstallerPackage(context) ?: false)) {
        true
    } else {
        false
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun getInstallerPackage(
        context: Context,
        default: String? = null,
    ): String? = try {
        var value = getInstallingPackageFromSource(
            context = context,
            default = default,
        )

        // Each later source runs only while the value is still null, empty or equal to the
        // default.
        if (value.isEmptyOrSame(default)) {
            value = resolveInstallerPackage(
                context = context,
                default = default,
            )
        }

        if (value.isEmptyOrSame(default)) {
            value = getInstallerPackageLegacy(context = context, default = default)
        }

        // A non-blank stored value overrides the detected installer unless that installer is the
        // Google store.
        if (Preference.getDefaultPrefs().contains("vk_package_manager_install_key") &&
            AppStore.GOOGLE.packageId != value
        ) {
            Preference.getDefaultPrefs()
                .getString("vk_package_manager_install_key", default)
                ?.takeIf(String::isNotBlank)
                ?.let { value = it }
        }

        value
    } catch (e: Exception) {
        default
    }

    @Suppress("DEPRECATION")
    fun getInstallerPackageLegacy(
        context: Context,
        default: String?,
    ): String? = runCatching { context.packageManager.getInstallerPackageName(context.packageName) }
        .getOrDefault(default)

    fun getInstallingPackageFromSource(
        context: Context,
        default: String?,
    ): String? = runCatching {
        // On Android R and newer, install-source info is used, and BuildInfo chooses between the
        // initiating and installing package. Older versions use the legacy query.
        if (AndroidVersion.isAtLeastR()) {
            context.packageManager
                .getInstallSourceInfo(context.packageName)
                .let { sourceInfo ->
                    if (BuildInfo.prefersInitiatingInstaller()) {
                        sourceInfo.initiatingPackageName
                    } else {
                        @Suppress("DEPRECATION")
                        sourceInfo.installingPackageName
                    }
                }
        } else {
            getInstallerPackageLegacy(context, default)
        }
    }.getOrDefault(default)

    fun resolveInstallerPackage(
        context: Context,
        default: String?,
    ): String? = runCatching {
        if (AndroidVersion.isAtLeastR()) {
            getInstallSourcePackage(context, default)
        } else {
            getInstallerPackageLegacy(context, default)
        }
    }.getOrDefault(default)

    fun getInstallSourcePackage(
        context: Context,
        default: String?,
    ): String? = runCatching {
        val sourceInfo = context.packageManager.getInstallSourceInfo(context.packageName)

        val installingPackage = sourceInfo.installingPackageName
        val originatingPackage = sourceInfo.originatingPackageName
        val initiatingPackage = sourceInfo.initiatingPackageName

        // When the initiator is a system app and an originating package is known, the originating
        // package is reported. For example, a FLAG_SYSTEM initiator with originating "a" returns
        // "a". If the initiator is not installed, the lookup throws and the default is returned.
        if (originatingPackage != null &&
            initiatingPackage != null &&
            context.packageManager.getApplicationInfo(
                initiatingPackage,
                0,
            ).flags and ApplicationInfo.FLAG_SYSTEM != 0
        ) {
            originatingPackage
        } else {
            installingPackage
        }
    }.getOrDefault(default)

    /**
     * With a null default, only null and empty values count as unresolved.
     */
    fun String?.isEmptyOrSame(default: String?): Boolean =
        isNullOrEmpty() || this == default
}
