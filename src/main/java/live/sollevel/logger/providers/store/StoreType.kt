package live.sollevel.logger.providers.store

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import store.StoreSource

/**
 * Represents different store types where applications can be installed from.
 * This sealed class hierarchy provides representations of various
 * app stores, with mapping from package names and string types.
 */
sealed class StoreType : Parcelable {

    /**
     * Returns the package name of the store application.
     *
     * @return The package name (e.g., "com.android.vending")
     */
    abstract fun getPackageName(): String

    /**
     * Returns a user-friendly display name for the store.
     *
     * @return User-friendly name (e.g., "GooglePlay")
     */
    abstract fun getDisplayName(): String

    /**
     * Google Play Store and the Android package installers
     */
    sealed class Google private constructor(private val name: String) : StoreType() {
        /**
         * All three Google variants share the display name "GooglePlay", so only getPackageName()
         * tells them apart.
         */
        override fun getDisplayName(): String = name

        @Parcelize
        data object GooglePlay : Google("GooglePlay") {
            override fun getPackageName(): String = "com.android.vending"
        }

        /**
         * The package installer maps to the Google group, which gives it the "GooglePlay" display
         * name.
         */
        @Parcelize
        data object GoogleInstaller : Google("GooglePlay") {
            override fun getPackageName(): String = "com.google.android.packageinstaller"
        }

        @Parcelize
        data object AndroidInstaller : Google("GooglePlay") {
            override fun getPackageName(): String = "com.android.packageinstaller"
        }
    }

    /**
     * Unknown store
     */
    @Parcelize
    data object Unknown : StoreType() {
        override fun getPackageName(): String = "Unknown"
        override fun getDisplayName(): String = ""
    }

    /**
     * APK Pure store for APK distribution
     */
    @Parcelize
    data object ApkPure : StoreType() {
        override fun getPackageName(): String = "com.apkpure.aegon"
        override fun getDisplayName(): String = "ApkPure"
    }

    /**
     * RuStore
     */
    @Parcelize
    data object RuStore : StoreType() {
        override fun getPackageName(): String = "ru.vk.store"
        override fun getDisplayName(): String = "RuStore"
    }

    /**
     * Aurora Store - an alternative app store client
     */
    @Parcelize
    data object AuroraStore : StoreType() {
        override fun getPackageName(): String = "com.aurora.store"
        override fun getDisplayName(): String = "AuroraStore"
    }

    /**
     * Galaxy Store for Samsung devices
     */
    @Parcelize
    data object GalaxyStore : StoreType() {
        override fun getPackageName(): String = "com.sec.android.app.samsungapps"
        override fun getDisplayName(): String = "GalaxyStore"
    }

    /**
     * APK installation (manual file installation)
     */
    @Parcelize
    data object Apk : StoreType() {
        /**
         * A manual file install has no installer package, so this returns the empty string.
         */
        override fun getPackageName(): String = ""
        override fun getDisplayName(): String = "File"
    }

    /**
     * GetApps store for Xiaomi devices
     */
    @Parcelize
    data object GetApps : StoreType() {
        override fun getPackageName(): String = "com.xiaomi.mipicks"
        override fun getDisplayName(): String = "GetApps"
    }

    /**
     * AppGallery for Huawei devices
     */
    @Parcelize
    data object AppGallery : StoreType() {
        override fun getPackageName(): String = "com.huawei.appmarket"
        override fun getDisplayName(): String = "AppGallery"
    }

    /**
     * Unknown or other store (for unrecognized package names)
     * @param packageName The actual package name of the unknown store
     */
    @Parcelize
    data class OtherStore(private val packageName: String) : StoreType() {
        /**
         * As a data class, two OtherStore values are equal exactly when their package names are
         * equal.
         */
        override fun getPackageName(): String = packageName
        override fun getDisplayName(): String = "Store"
    }

    /**
     * Creates StoreType instances from package names or string types.
     */
    companion object {

        /**
         * Creates a StoreType from a package name.
         *
         * @param packageName The package name (e.g., "com.android.vending")
         * @return Corresponding StoreType instance, or OtherStore if not recognized
         */
        fun fromPackageName(packageName: String): StoreType {
            // Branches are tried in order, but every package name here is distinct, so reordering
            // them changes nothing. Known names return their shared singleton, and any other name
            // is kept unchanged inside OtherStore.
            return when (packageName) {
                Google.GooglePlay.getPackageName() -> Google.GooglePlay
                AppGallery.getPackageName() -> AppGallery
                GalaxyStore.getPackageName() -> GalaxyStore
                AuroraStore.getPackageName() -> AuroraStore
                ApkPure.getPackageName() -> ApkPure
                RuStore.getPackageName() -> RuStore
                // Apk's package name is the empty string, so an empty package name resolves to
                // Apk, not OtherStore.
                Apk.getPackageName() -> Apk
                GetApps.getPackageName() -> GetApps
                Google.GoogleInstaller.getPackageName() -> Google.GoogleInstaller
                Google.AndroidInstaller.getPackageName() -> Google.AndroidInstaller
                // Unknown uses the literal "Unknown" as its package name, so that exact string
                // maps back to Unknown.
                Unknown.getPackageName() -> Unknown
                else -> OtherStore(packageName)
            }
        }

        /**
         * Creates a StoreType from a store type string.
         *
         * @param storeType The store type string (case-insensitive)
         * @return Corresponding StoreType instance, or OtherStore with the package name from StoreSource
         */
        fun fromStoreType(storeType: String): StoreType {
            // uppercase() ignores the device locale, so "google", "Google" and "GOOGLE" all match
            // the same branch.
            return when (storeType.uppercase()) {
                "GOOGLE" -> Google.GooglePlay
                "APPGALLERY" -> AppGallery
                "RUSTORE" -> RuStore
                "SITE" -> Apk
                "UNKNOWN" -> Unknown
                else -> OtherStore(packageName = StoreSource.instance.packageName())
            }
        }
    }
}
