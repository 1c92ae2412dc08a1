/*
 * Sets up the shared network client once a toggle source is supplied. initialize stores the
 * config, builds proxy certificate verification around a PinningSession for the current host, and
 * gives NetworkManager a client holding a statistics reporter. The reporter and its knet config
 * are built on first use and then cached.
 */
package network

import accounts.AccountGroup
import android.content.Context
import certs.CertificateErrorHandler
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKHost
import com.vk.core.network.NetworkInitParams
import com.vk.core.network.NetworkManager
import com.vk.core.util.AppContextHolder
import com.vk.core.util.Optional
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.httpexecutor.api.NetworkClient
import com.vk.metrics.eventtracking.EventTracking
import com.vk.metrics.firebase.FirebaseConfigManager
import com.vk.net.ssl.security.PinningSession
import com.vk.net.ssl.security.ProxyCertificateVerifier
import com.vk.net.stat.NetStatReporter
import app.knet.KnetInitConfig
import proxycerts.ProxyCertificateSource
import streaming.StreamConfig
import toggles.ToggleSource

internal object NetworkModule {

    @Volatile
    lateinit var apiConfig: ToggleSource

    private val analytics by lazy {
        KnetInitConfig.fromJson(apiConfig.store?.cronetConfig)
    }

    /**
     * Reading this triggers analytics, whose version becomes the reporter's limit;
     * StreamConfig.getDefault() is deferred behind a Lazy until that value is read.
     */
    private val networkStat by lazy {
        val env = NetStatReporter.Config(
            directory = AppContextHolder.context.filesDir,
            limit = analytics.version,
        )

        val settings = lazy { StreamConfig.getDefault() }

        // urlFilter compares the host against the env host when that differs from the default
        // domain, and against the default domain otherwise.
        NetStatReporter(
            config = env,
            proxyState = settings,
            networkInfo = NetworkInfo2,
            imageStats = { NetworkManager.getImageStats() },
            audioStats = { NetworkManager.getAudioStats() },
            // Only requests to the currently used API host are reported.
            urlFilter = { host: String ->
                host == if (ApiConfig.env.getApiHost() != VKApiConfig.getDefaultApiDomain()) {
                    ApiConfig.env.getApiHost()
                } else {
                    VKApiConfig.getDefaultApiDomain()
                }
            },
        )
    }

    fun initialize(context: Context, config: ToggleSource) {
        // Assigned first, since reading networkStat below resolves analytics, which reads
        // apiConfig; a later call replaces apiConfig, but the cached reporter keeps the first
        // config's values.
        apiConfig = config
        // Each emitted optional string is parsed into a proxy certificate source, and the
        // resulting stream is handed to the verifier below.
        val optionalFirebaseConfig = FirebaseConfigManager
            .observeConfig()
            .map { optional: Optional<String> -> ProxyCertificateSource.parse(optional.value) }
        val trustManager = PinningSession(context, VKHost.getHost())
        val chain = ProxyCertificateVerifier(
            CertificateErrorHandler({}, EventTracking::logException),
            trustManager,
            true,
            optionalFirebaseConfig,
        )
        val networkClient =
            NetworkClient.Config(true, false, useProxy = true)
        val streamConfig = StreamConfig.getDefault()
        val factory = networkStat
        val accountGroup = AccountGroup()
        val trafficMonitor = NetworkManager.getSharedState()
        val netConfig = config.store
        NetworkManager.setClient(
            NetworkClient(NetworkInitParams(
                application = context,
                client = networkClient,
                sharedState = trafficMonitor,
                chain = chain,
                accountGroup = accountGroup,
                networkStat = factory,
                streamConfig = streamConfig,
                netConfig = netConfig,
            )),
        )
    }
}
