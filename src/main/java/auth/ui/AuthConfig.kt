/*
 * Acts as a singleton holding sign-in settings. It builds the terms and privacy page URLs from the
 * current VKHost host, keeps one PhoneValidationManager created with the object, and holds two
 * providers behind lazy initializers.
 */
package auth.ui

import android.content.Context
import androidx.fragment.app.FragmentActivity
import appcontext.AppContextProvider
import authprovider.AuthProvider
import app.cache.IntKeyedCache
import com.vk.api.sdk.VKHost
import com.vk.auth.validation.ValidationRouter
import com.vk.auth.validation.PhoneValidationManager
import di.AutoPlaySettings
import di.BannerItem
import di.ConfirmationProps
import authdeps.FeatureFlags
import app.di.NoOpHolder
import authdeps.RestoreController
import app.marker.Marker
import validation.ValidationProvider

object AuthConfig {

    /**
     * Returns null, so callers must handle a missing default instance.
     */
    fun getDefaultInstance(): AuthCallbacks? {
        return null
    }

    fun getContext(): Context? {
        throw NullPointerException()
    }

    fun getAuthApi(): FeatureFlags? {
        throw NullPointerException()
    }

    fun getAuthRouter(): NoOpHolder? {
        throw NullPointerException()
    }

    /** The sign-in settings: this object itself. */
    fun getSettings(): AuthConfig = this

    /**
     * Returns the same manager on each call; it is created once, when the object is initialized.
     */
    fun getValidator(): PhoneValidationManager {
        return validator
    }

    fun getAuthStats(): Marker? {
        throw NullPointerException()
    }

    fun getValidationFactory(): (FragmentActivity) -> ValidationRouter? {
        throw NullPointerException()
    }

    fun getAuthState(): AutoPlaySettings? {
        throw NullPointerException()
    }

    fun getSmsProvider(): AppContextProvider? {
        throw NullPointerException()
    }

    fun getAuthErrorHandler(): RestoreController? {
        throw NullPointerException()
    }

    fun getAuthStorage(): BannerItem? {
        throw NullPointerException()
    }

    fun isEnabled(): Boolean {
        throw NullPointerException()
    }

    fun getAuthTracker(): ConfirmationProps? {
        throw NullPointerException()
    }

    fun getAuthSession(): RestoreController? {
        throw NullPointerException()
    }

    fun getTermsUrl(): String {
        return "https://" + "id." + VKHost.getHost() + "/terms"
    }

    fun getPrivacyUrl(): String {
        return "https://" + "id." + VKHost.getHost() + "/privacy"
    }

    /**
     * Each initializer runs under a lock on the first read of value; if it throws, the next read
     * tries again.
     */
    private val validationProvider: kotlin.Lazy<ValidationProvider?> = lazy(AuthProviderFactory())
    private val authProvider: kotlin.Lazy<AuthProvider?> = lazy(AuthValidationProvider())

    private val validator = PhoneValidationManager()

    private val validationStore = IntKeyedCache()
}
