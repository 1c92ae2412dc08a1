package com.vk.elsalio.dto

import com.vk.net.stat.metric.NetStatSource

/**
 * One finished player request as Reef receives it: the load state the player reported with it,
 * then the request record's fields, the protocol in its string form.
 */
data class PlayerSnapshot(
    val loadState: Int,
    val url: String,
    val host: String,
    val code: Int,
    val streamSize: Long,
    val mediaSize: Int?,
    val protocol: String,
    val immediatelyInMem: Boolean,
    val attempt: Int,
    val source: NetStatSource,
    val processedBy: String?,
    val initiator: String?,
    val timeStartMs: Long,
    val totalTime: Long?,
    val isCached: Boolean,
    val isRedirected: Boolean,
    val dnsTime: Long?,
    val totalMemBlocks: Int?,
    val memoryManagerErrorCode: Int?,
    val serverAddress: String?,
    val isRefreshed: Boolean,
    val requestMethod: String,
)
