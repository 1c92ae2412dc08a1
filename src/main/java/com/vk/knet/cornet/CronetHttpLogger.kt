package com.vk.knet.cornet

/**
 * Logs the Cronet HTTP engine's debug output, by kind.
 */
interface CronetHttpLogger {
    enum class DebugType
}
