/*
 * Builds one data source factory at construction and delegates every createDataSource call to it.
 * The factory joins an OkHttpSourceFactory, given the call factory, the network client's user
 * agent and the cache policy, to a DefaultResolver through j_2.a_2.
 */
package com.vk.mediastore.media.exo.datasource

import cache.CachePolicy
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.j_2
import com.vk.core.network.NetworkManager
import httpsource.OkHttpSourceFactory
import okhttp3.Call
import resolver.DefaultResolver

class VkDefaultDataSourceFactory(
    cacheControl: CachePolicy,
    callFactory: Call.Factory,
) : DataSource.Factory {
    private val upstreamFactory: DataSource.Factory

    init {
        val userAgent = NetworkManager.getClient().getUserAgentProvider().getUserAgent()

        upstreamFactory = j_2.a_2(
            OkHttpSourceFactory(callFactory, userAgent, cacheControl),
            DefaultResolver()
        )
    }

    override fun createDataSource(): DataSource {
        return upstreamFactory.createDataSource()
    }
}
