package sdkconfig

import android.app.Application
import android.content.Context
import app.toggle.anonymous.AnonymousToggleManager
import app.vendor.config.SuperappVendorConfig
import com.vk.toggle.internal.ToggleManager
import features.FeatureSource
import com.vk.superapp.core.utils.AppLogger2
import okhttp3.OkHttpClient
import java.io.File
import java.util.concurrent.ExecutorService

/**
 * What the superapp kit is set up with (SdkConfigurator.initialize): the application, where the
 * kit keeps its files, how it gets threads, its storage and client settings, and the API session
 * and sign-in state that SuperAppApi reads.
 */
class SuperAppConfig(
    val application: Application,
    val cacheDir: File,
    val executorProvider: ExecutorProvider,
    val deviceIdConfig: SuperappVendorConfig,
    val storageConfig: StorageConfig,
    val sdkSettings: SdkSettings,
    val platformConfig: PlatformConfig,
    val isTestMode: Boolean = false,
    private val session: Session,
    private val state: State,
    private val http: Http,
    private val providers: Providers,
    private val accountId: Int,
    private val sdkSession: String,
    private val available: () -> Boolean,
    private val refresher: () -> Unit,
) {

    fun getContext(): Context = application

    fun getSession(): Session = session

    fun getState(): State = state

    fun getHttp(): Http = http

    fun getProviders(): Providers = providers

    fun getAccountId(): Int = accountId

    fun getSdkSession(): String = sdkSession

    /**
     * Whether the kit can be used on this device.
     */
    fun isAvailable(): Boolean = available()

    /**
     * Asks for fresh sign-in tokens.
     */
    fun refresh() = refresher()

    /**
     * The API session of the kit: the client that its calls go through.
     */
    interface Session {
        fun getApi(): ApiManager
    }

    /**
     * The client the kit calls the API with: its settings and the user's token.
     */
    interface ApiManager {
        val config: ApiConfig
        val credentials: Credentials

        fun setAccessToken(accessToken: String)
    }

    /**
     * The user's access token, read when a call is made.
     */
    class Credentials(
        val accessToken: Lazy<String?>,
    )

    /**
     * Settings of the kit's API client.
     */
    class ApiConfig(
        val version: String,
        val appKey: String,
        /** The API host the calls go to; empty for the default one. */
        val customApiEndpoint: () -> String,
        val deviceIdProvider: Lazy<String>,
        val langProvider: Lazy<String>,
        val tokenService: Lazy<TokenService?>,
        val httpClient: () -> OkHttpClient,
    )

    /**
     * Keys the sign-in service hands out.
     */
    interface TokenService {
        fun getAuthCodePublicKey(): String?
    }

    /**
     * The signed-in app as the kit sees it; each value is read when asked for.
     */
    class State(
        val userAgent: () -> String,
        val isLoggedIn: Boolean,
        val authority: () -> String,
        val clientId: () -> String,
        val secret: () -> String,
    )

    /**
     * Where the kit's HTTP clients come from.
     */
    interface Http {
        fun getBuilder(): OkHttpClient.Builder
    }

    /**
     * The listeners the host app registered with the kit.
     */
    interface Providers {
        fun all(): List<Any>
    }

    /**
     * Makes the executors the kit runs its work on.
     */
    interface ExecutorProvider {
        fun createExecutor(): ExecutorService

        /**
         * An executor whose threads carry [name].
         */
        fun createNamedExecutor(name: String): ExecutorService
    }

    /**
     * How the kit's feature toggles are set up: the anonymous toggle manager they are loaded into,
     * whether toggles are on, and the feature source made from that manager.
     */
    class ToggleSettings(
        val anonymousToggleManager: AnonymousToggleManager,
        val enabled: Boolean,
        val managerProvider: (ToggleManager) -> FeatureSource,
    )

    /**
     * The key the kit's encrypted preferences use, whether the kit logs its debug output, and the
     * logger it logs to (null keeps AppLogger2's own).
     */
    class StorageConfig(
        val encryptionKey: String,
        val isDebugEnabled: Boolean = false,
        val logger: AppLogger2.Logger? = null,
    )

    /**
     * The client the kit runs in ("vkclient" for the main client).
     */
    class SdkSettings(
        val clientName: String,
    )

    /**
     * The platform the client runs on.
     */
    class PlatformConfig
}
