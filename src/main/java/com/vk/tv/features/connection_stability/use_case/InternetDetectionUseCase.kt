/*
 * Emits true or false for whether a network with internet capability that the system has validated
 * is available, taking only the second component of each observeNetworkState value.
 */
package com.vk.tv.features.connection_stability.use_case

import android.content.Context
import android.net.NetworkCapabilities
import com.vk.tv.utils.network.observeNetworkState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InternetDetectionUseCase(private val context: Context) {

    fun internetDetectionFlow(): Flow<Boolean> = observeNetworkState(context) { builder ->
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }.map { it.second }
}
