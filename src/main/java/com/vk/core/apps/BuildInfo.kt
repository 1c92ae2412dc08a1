package com.vk.core.apps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

/**
 * Facts about the running build, set once by init() from Application.attachBaseContext, before
 * anything reads them.
 */
object BuildInfo {

    private var debug = false

    @JvmStatic
    var versionName: String = ""
        private set

    @JvmStatic
    var versionCode: Int = 0
        private set

    @JvmStatic
    var cpuArch: String = ""
        private set

    private var flavor: String = ""
    private var fullFlavor: String? = null
    private var applicationId: String = ""
    private var appIdentifier: Int = -1

    @JvmStatic
    fun init(
        context: Context,
        flavor: String,
        cpuArch: String,
        versionName: String,
        applicationId: String,
        fullFlavor: String?,
        appIdentifier: Int,
    ) {
        this.flavor = flavor
        this.cpuArch = cpuArch
        this.versionName = versionName
        this.applicationId = applicationId
        this.fullFlavor = fullFlavor
        this.appIdentifier = appIdentifier
        debug = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        versionCode = runCatching {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
        }.getOrDefault(0)
    }

    @JvmStatic
    fun isDebug(): Boolean = debug

    @JvmStatic
    fun isDebugBuild(): Boolean = debug

    /** A test flavor (its name contains "test"). */
    @JvmStatic
    fun isTest(): Boolean = flavor.contains("test", ignoreCase = true)

    /** A developer build: the debuggable one. */
    @JvmStatic
    fun isDev(): Boolean = debug

    /** Whether clips start playing when a feed scroll ends; no build turns it on. */
    @JvmStatic
    fun isVideoPlayOnScrollEndEnabled(): Boolean = false

    /** Whether the tablet layout is used on tablet screens; no build turns it on. */
    @JvmStatic
    fun isTabletLayoutEnabled(): Boolean = false

    /** Whether fragments drive the status bar colours; no build turns it on. */
    @JvmStatic
    fun isStatusBarControlEnabled(): Boolean = false

    /** Whether this build keeps videos from autoplaying; no build turns it on. */
    @JvmStatic
    fun isAutoplayRestricted(): Boolean = false

    /** Whether picture-in-picture is offered even where it is not supported; no build turns it on. */
    @JvmStatic
    fun isPipForced(): Boolean = false

    /** A beta is an upload of a flavor named beta. */
    @JvmStatic
    fun isBeta(): Boolean = flavor.contains("beta", ignoreCase = true)

    @JvmStatic
    fun isBetaBuild(): Boolean = isBeta()

    /** An alpha is an upload of a flavor named alpha. */
    @JvmStatic
    fun isAlphaBuild(): Boolean = flavor.contains("alpha", ignoreCase = true)

    /** Neither a debug nor a beta build. */
    /** The build users get from the store: neither debug nor beta. */
    @JvmStatic
    fun isMainBuild(): Boolean = isRelease()

    @JvmStatic
    fun isRelease(): Boolean = !debug && !isBeta()

    @JvmStatic
    fun isReleaseBuild(): Boolean = isRelease()

    @JvmStatic
    fun flavor(): String = flavor

    @JvmStatic
    fun fullFlavor(): String = fullFlavor ?: flavor

    /** Tells which store the build is for. */
    @JvmStatic
    fun appStoreProvider(): () -> VkBuildAppStore = BuildInfoAppStore

    /**
     * Builds for a store other than Google Play report the package that started the install
     * rather than the one that performed it.
     */
    @JvmStatic
    fun prefersInitiatingInstaller(): Boolean =
        runCatching { AppInfo.APP_STORE != VkBuildAppStore.GOOGLE }.getOrDefault(false)
}
