package com.vk.net.stat.metric

/**
 * Which HTTP stack made a request.
 */
enum class NetStatSource {
    OKHTTP,
    OKHTTP_EXECUTOR,
    CRONET,
}
