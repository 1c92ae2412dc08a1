package com.vk.core.network

import accounts.AccountGroup
import android.content.Context
import app.traffic.TrafficMonitor
import com.vk.httpexecutor.api.NetworkClient
import com.vk.net.ssl.security.ProxyCertificateVerifier
import com.vk.net.stat.NetStatReporter
import com.vk.toggle.data.NetConfig
import streaming.StreamConfig

/**
 * What the app's HTTP clients are built from: the client settings, the shared traffic state, the
 * certificate verifier, the accounts, the network statistics reporter, the stream (proxy) config
 * and the network config of the toggles (null when the toggles have none).
 */
internal class NetworkInitParams(
    val application: Context,
    val client: NetworkClient.Config,
    val sharedState: TrafficMonitor,
    val chain: ProxyCertificateVerifier,
    val accountGroup: AccountGroup,
    val networkStat: NetStatReporter,
    val streamConfig: StreamConfig,
    val netConfig: NetConfig?,
)
